/*
 * Collects a card holder's name, bank, branch, card number and phone, and submits them. Typing a
 * card number clears the shown bank. Once the number is longer than six characters and passes
 * Utils.checkBankCard, the bank is looked up by BIN. The chooser opened from the card-type row is
 * the other way to fill it. Both paths set the shown bank name and bankCode together. The title
 * bar's right action sends the form to addBankCard only when the fields are filled and the phone
 * passes Utils.isMobileNO.
 */
package com.garsavex.sweetdew.ui.owner.card;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.basebean.BaseRespose;
import com.app.dungcong.common.baserx.RxGetdataRxSubscriber;
import com.app.dungcong.common.baserx.RxSchedulers;
import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.api.Api;
import com.garsavex.sweetdew.app.AppApplication;
import com.garsavex.sweetdew.bean.BankBINBean;
import com.garsavex.sweetdew.bean.LoginBean;
import com.garsavex.sweetdew.utils.PhoneUtil;
import com.garsavex.sweetdew.utils.SharedPreferencesUtil;
import com.garsavex.sweetdew.utils.Utils;
import com.orhanobut.logger.Logger;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加银行卡
 */
public class AddCardActivity extends BaseActivity {


    @Bind(com.app.dungcong.common.R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(R.id.txt_tip)
    TextView txtTip;
    @Bind(R.id.tv_name)
    EditText tvName;
    @Bind(R.id.tv_bank_name)
    TextView tvBankName;
    @Bind(R.id.ly_choose_card_type)
    LinearLayout lyChooseCardType;
    @Bind(R.id.edit_bank_name)
    EditText editBankName;
    @Bind(R.id.edit_card)
    EditText editCard;
    @Bind(R.id.edit_bank_phone)
    EditText editBankPhone;
    /**
     * Set by a successful BIN lookup or by the bank chooser, with the name it shows. The submit
     * check requires it.
     */
    private String bankCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_card;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {

        toolbar.setTitleText("添加银行卡");
        // The right title "完成" is the submit action wired below.
        toolbar.setRightTitle("完成");
        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setOnRightImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        toolbar.setOnRightImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // tvBankName and bankCode must both be non-empty; they are set together by a
                    // lookup or the chooser and cleared together whenever the card number changes.
                    if (!TextUtils.isEmpty(tvName.getText().toString()) && !TextUtils.isEmpty(tvBankName.getText().toString()) && !TextUtils.isEmpty(bankCode) && !TextUtils.isEmpty(editBankName.getText().toString()) && !TextUtils.isEmpty(editCard.getText().toString())) {
                        // Only the phone gets a format check here; the card number only needs to
                        // be non-empty.
                        if (Utils.isMobileNO(editBankPhone.getText().toString())) {
                            JSONObject object = new JSONObject();
                            // userId is read from the LoginBean saved under "login_bean".
                            object.put("userId", SharedPreferencesUtil.getInstance().getObject("login_bean", LoginBean.class).getUserId());
                            object.put("name", tvName.getText().toString());
                            object.put("bankName", tvBankName.getText().toString());
                            object.put("bankCode", bankCode);
                            object.put("bankDeposit", editBankName.getText().toString());
                            object.put("cardNo", editCard.getText().toString());
                            object.put("phone", editBankPhone.getText().toString());
                            addBankCard(object);

                        }else {
                            showToast("手机号码格式不正确!");
                        }
                    } else {
                        showToast("银行信息必须填写完整!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

        //监听卡号变化
        editCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The lookup needs more than 6 characters. For example, 7 characters that pass
                // checkBankCard start it, while 6 do not. Every change clears the shown name and
                // bankCode, so each valid number is looked up again.
                tvBankName.setText("");
                bankCode = null;
                if (s.length() > 6) {

                    if (Utils.checkBankCard(s.toString())) {
                        //合法的银行卡号码，调用接口显示银行的名称
                        if (tvBankName.getText().length() == 0) {
                            getBINForBankCard(s.toString());
                        }
                    }
                } else {
                    tvBankName.setText("");
                }
            }
        });

        // The %s example sits inside a font tag, so Html.fromHtml shows it in green after the
        // plain instruction.
        String text = String.format("开户行名称需填写省市，我们才能够划款成功哦，如： <font color=\"#69c93a\">%s", "广东省广州市增城支行.");
        txtTip.setText(Html.fromHtml(text));

    }

    @OnClick(R.id.ly_choose_card_type)
    public void onViewClicked() {
        //选择银行卡
        startActivityForResult(ChooseCardTypeActivity.class, 1001); //选择银行卡
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1001:
                //选择银行
                if (resultCode == -1) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        String bankName = bundle.getString("bank_name");
                        if (!TextUtils.isEmpty(bankName)) {
                            tvBankName.setText(bankName);
                            // Bundle.getString returns null when "bank_code" is absent, so
                            // bankCode becomes null and submit is refused.
                            bankCode = bundle.getString("bank_code");
                        }
                    }
                }
                break;
        }
    }

    /**
     * 根据银行卡号 获取BIN
     *
     * @param cardno
     */
    private void getBINForBankCard(final String cardno) {
        // The request has a "head" holding the device, sequence number, time, session id and
        // version from PhoneUtil, and a "body" holding only the card number.
        JSONObject json = new JSONObject();
        JSONObject json_Body = new JSONObject();
        JSONObject json_Head = new JSONObject();

        try {

            json_Head.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            json_Head.put("seqno", PhoneUtil.getReqNum());
            json_Head.put("reqtime", PhoneUtil.getTimeDate());
            json_Head.put("sessionId", PhoneUtil.getSessionId());//sessionId
            json_Head.put("version", PhoneUtil.getVersion());

            json_Body.put("cardno", cardno);

            json.put("head", json_Head);
            json.put("body", json_Body);

        } catch (JSONException e) {
        }

        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json.toString());

        Logger.i("ok根据银行卡号获取BIN");

        Api.getDefault(1).getBINForBankCard(body)
                .compose(RxSchedulers.<BaseRespose<BankBINBean>>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose<BankBINBean>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<BankBINBean> dataInfo) {
                        final String sysflag = dataInfo.getHead().getSysflag();
                        final String bzflag = dataInfo.getHead().getBzflag();
                        BankBINBean bankBINBean = dataInfo.getBody();
                        // Both flags must be "200". The card number may have changed while the
                        // lookup was pending, so comparing cardno with the current text drops a
                        // stale reply. For example, a reply for seven digits that arrives after an
                        // eighth was typed is ignored. Otherwise the bank stays empty and no
                        // message appears.
                        if (sysflag.equals("200") && bzflag.equals("200") && cardno.equals(editCard.getText().toString())) {
                            tvBankName.setText(bankBINBean.getBankName());
                            bankCode = bankBINBean.getBankCode();
                        }
                    }

                    @Override
                    public void _onError(String message) {
                        showToast(message);
                    }
                });
    }

    //添加银行卡
    private void addBankCard(JSONObject object) {
        // The envelope has the same head as getBINForBankCard, with the caller's object as the
        // body.
        JSONObject json = new JSONObject();
        JSONObject json_Head = new JSONObject();

        try {
            json_Head.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            json_Head.put("seqno", PhoneUtil.getReqNum());
            json_Head.put("reqtime", PhoneUtil.getTimeDate());
            json_Head.put("sessionId", PhoneUtil.getSessionId());//sessionId
            json_Head.put("version", PhoneUtil.getVersion());
            json.put("head", json_Head);
            json.put("body", object);

        } catch (JSONException e) {
        }

        // The JSON text is sent as a UTF-8 application/json request body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        Logger.i("ok添加银行卡号");

        Api.getDefault(1).addBankCard(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose dataInfo) {

                        final String sysflag = dataInfo.getHead().getSysflag();
                        final String bzflag = dataInfo.getHead().getBzflag();

                        // On success RESULT_OK (-1) goes back to the caller before this screen
                        // closes. With any other flags the screen stays open and shows nothing, so
                        // the user can tap submit again.
                        if (sysflag.equals("200") && bzflag.equals("200")) {
                            setResult(-1);
                            finish();
                        }

                    }

                    @Override
                    public void _onError(String message) {
                        showToast(message);
                    }
                });
    }
}
