/*
 * Lets the user view and change the paid-consultation price for one account, identified by the
 * accid intent extra. On start it posts a JSON head/body request for the current fee, fills the
 * price, unit and HTML explanation from the reply, and keeps the reply in consultFeeBean. The user
 * can change the price label through a wheel dialog or, for the custom option, through a dimmed
 * popup with a text field. The toolbar save action sends the price only when it differs
 * numerically from the loaded one. A confirmed save returns RESULT_OK and closes the screen.
 */
package com.garsavex.sweetdew.ui.owner;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.garsavex.sweetdew.bean.ConsultFeeBean;
import com.garsavex.sweetdew.ui.WebViewActivity;
import com.garsavex.sweetdew.utils.PhoneUtil;
import com.garsavex.sweetdew.utils.Utils;
import com.garsavex.sweetdew.widget.dialog.DialogWheelChoose;
import com.orhanobut.logger.Logger;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class PatientSeetingActivity extends BaseActivity {

    @Bind(com.app.dungcong.common.R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.txt_change)
    TextView txtChange;
    @Bind(R.id.decor_price)
    LinearLayout decorPrice;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.tv_unit)
    TextView tvUnit;
    /**
     * Popup that holds the free-form price field. It is built once in initView and reused each
     * time the custom option is picked.
     */
    private PopupWindow popPrice;
    private String accid;
    /**
     * Fee loaded from the server. It stays null until a reply carries both flags as "200", and
     * while it is null the save action and the instruction link do nothing.
     */
    private ConsultFeeBean consultFeeBean;

    @Override
    public void initView() {

        String name = getIntent().getStringExtra("name");
        // accid must be read before getConsultFee, because the request body copies it.
        accid = getIntent().getStringExtra("accid");
        // Both callbacks of getConsultFee close the dialog opened here.
        showProgressDialog();
        getConsultFee();
        if (!TextUtils.isEmpty(name)) {
            tvName.setText(name);
        }

        toolbar.setTitleText("付费咨询设置");
        toolbar.setRightTitle("保存");
        // Save compares numbers, not text. A loaded price of "10" and a label of "10.0" both parse
        // to 10.0, so the screen just closes without a request. Changing the label to "15" calls
        // setConsultFee, which closes the screen only after the server confirms.
        toolbar.setOnRightImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (consultFeeBean == null) {
                    return;
                }
                if (Double.parseDouble(consultFeeBean.getPrice()) != Double.parseDouble(tvPrice.getText().toString())) {
                    setConsultFee();
                } else {
                    finish();
                }
            }
        });
        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PatientSeetingActivity.this.finish();
            }
        });


        // The popup must exist before the custom option in onViewClicked can show it.
        initEvaluatepopPrice();


    }

    /**
     * Builds a head of device, sequence, time, session and version values from PhoneUtil and a
     * body with consultType 2 and accid. It posts them through Api, with io_main moving the work
     * to the io thread and the result to the main thread.
     */
    private void getConsultFee() {

        JSONObject jsonObject = new JSONObject();
        JSONObject bodyJson = new JSONObject();
        JSONObject headJson = new JSONObject();

        try {
            headJson.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            headJson.put("seqno", PhoneUtil.getReqNum());
            headJson.put("reqtime", PhoneUtil.getTimeDate());
            headJson.put("sessionId", PhoneUtil.getSessionId());
            headJson.put("version", PhoneUtil.getVersion());
            bodyJson.put("consultType", 2);
            bodyJson.put("accid", accid);
            jsonObject.put("head", headJson);
            jsonObject.put("body", bodyJson);
        } catch (JSONException e) {
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Logger.e("聊天窗口会话过过期时间：" + bodyJson.toString());
        Api.getDefault(1).getConsultFeeInfo(body)
                .compose(RxSchedulers.<BaseRespose<ConsultFeeBean>>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose<ConsultFeeBean>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<ConsultFeeBean> bean) {
                        String bzflag = bean.getHead().getBzflag();
                        String sysflag = bean.getHead().getSysflag();
                        progressDialogDismiss();
                        // Both header flags must equal "200". Any other value leaves the labels
                        // and consultFeeBean unchanged, but the progress dialog is still
                        // dismissed.
                        if (bzflag.equals("200") && sysflag.equals("200")) {
                            consultFeeBean = bean.body;
                            if (consultFeeBean != null) {
                                // The explanation text is HTML, so Html.fromHtml turns it into
                                // styled text before display.
                                tvContent.setText(Html.fromHtml(consultFeeBean.getExplain()));
                                tvPrice.setText(consultFeeBean.getPrice());
                                tvUnit.setText(consultFeeBean.getPriceUnit());
                            }
                        }
                    }

                    @Override
                    public void _onError(String msg) {
                        showToast(msg);
                        progressDialogDismiss();
                    }
                });
    }

    /**
     * Inflates the popup once and wires its confirm button. Showing the popup is left to
     * onViewClicked.
     */
    private void initEvaluatepopPrice() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_decor_price, null);
        popPrice = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popPrice.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // Focusable lets the EditText take keyboard input. Touches outside close the popup, and
        // closing it runs the dismiss listener.
        popPrice.setFocusable(true);
        popPrice.setOutsideTouchable(true);
        popPrice.update();
        popPrice.setOnDismissListener(new PopupWindow.OnDismissListener() {// pop弹框消失时关闭透明度
            @Override
            public void onDismiss() {
                // Restores the full window opacity that onViewClicked lowered to 0.5 before
                // showing the popup.
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);

            }
        });
        final EditText editText = (EditText) view.findViewById(R.id.edit_price);
        view.findViewById(R.id.txt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String price = editText.getText().toString();
                // The text is accepted only if it parses as a double. For example, "25.5" is
                // copied to the price label, while "abc" or an empty field throws and is ignored,
                // so the old price stays. The popup closes either way.
                try {
                    Double.parseDouble(price);
                    tvPrice.setText(price);
                } catch (NumberFormatException e) {
                }
                popPrice.dismiss();
            }
        });

    }

    /**
     * 设置付费咨询
     */
    private void setConsultFee() {
        // Uses the same request envelope as getConsultFee and adds the price label's current text
        // to the body as the new price.
        JSONObject jsonObject = new JSONObject();
        JSONObject bodyJson = new JSONObject();
        JSONObject headJson = new JSONObject();

        try {
            headJson.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            headJson.put("seqno", PhoneUtil.getReqNum());
            headJson.put("reqtime", PhoneUtil.getTimeDate());
            headJson.put("sessionId", PhoneUtil.getSessionId());
            headJson.put("version", PhoneUtil.getVersion());
            bodyJson.put("consultType", "2");
            bodyJson.put("accid", accid);
            bodyJson.put("price", tvPrice.getText().toString());
            jsonObject.put("head", headJson);
            jsonObject.put("body", bodyJson);
        } catch (JSONException e) {
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Logger.i("聊天窗口会话过过期时间：" + bodyJson.toString());
        Api.getDefault(1).setConsultFee(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose bean) {
                        String bzflag = bean.getHead().getBzflag();
                        String sysflag = bean.getHead().getSysflag();
                        progressDialogDismiss();
                        // On success, RESULT_OK tells the calling screen that the fee changed.
                        // With any other flag pair the screen stays open and shows no message.
                        if (bzflag.equals("200") && sysflag.equals("200")) {
                            showToast("保存成功");
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void _onError(String msg) {
                        showToast(msg);
                        progressDialogDismiss();
                    }
                });

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_setting;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Shared click handler for both ids wired in the view binder. The switch picks the action by
     * view id.
     */
    @OnClick({R.id.txt_change, R.id.tv_instruction})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_instruction:
                // The help URL comes from the loaded fee, so the tap is ignored until the fee
                // arrives.
                if (consultFeeBean == null) {
                    break;
                }
                Bundle bundle = new Bundle();
                bundle.putString("url", consultFeeBean.getUrl());
                startActivity(WebViewActivity.class, bundle);
                break;
            case R.id.txt_change:
                DialogWheelChoose dialogWheelChoose = new DialogWheelChoose();
                dialogWheelChoose.dialogShowPrice(this);
                dialogWheelChoose.setOnSelectedListener(new DialogWheelChoose.OnSelectedListener() {
                    @Override
                    public void getData(String str) {
                        // Picking the custom-entry option dims the window to half opacity and
                        // shows the price popup centred over decor_price. Any other choice is
                        // passed through Utils.replaceNoNum and written straight to the price
                        // label, which save later parses as a number.
                        if (str.equals("自定义")) {
                            WindowManager.LayoutParams params = getWindow().getAttributes();
                            params.alpha = 0.5f;
                            getWindow().setAttributes(params);
                            popPrice.showAtLocation((View) findViewById(R.id.decor_price), Gravity.CENTER, 0, 0);
                        } else {
                            tvPrice.setText(Utils.replaceNoNum(str));
                        }
                    }
                });
                break;
        }
    }
}
