/*
 * Runs a password-reset screen. initView sets the title and a 60-second countdown button, and
 * flags that button with setIs_click only while the phone field holds exactly 11 characters.
 * Clicks on the back image, countdown button and confirm button all reach onViewClicked, which
 * checks the fields before calling getPhoneCode or changePassword. Both requests post the same
 * head/body JSON envelope through Api.getDefault(1) and dismiss the progress dialog shown before
 * the call. A successful reset opens LoginActivity and closes this screen.
 */
package com.garsavex.sweetdew.ui.tobe;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.basebean.BaseRespose;
import com.app.dungcong.common.baserx.RxGetdataRxSubscriber;
import com.app.dungcong.common.baserx.RxSchedulers;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.api.Api;
import com.garsavex.sweetdew.app.AppApplication;
import com.garsavex.sweetdew.utils.PhoneUtil;
import com.garsavex.sweetdew.utils.Utils;
import com.garsavex.sweetdew.widget.TimeButton;
import com.orhanobut.logger.Logger;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class RetPwdActivity extends BaseActivity {


    /**
     * These fields are package-private rather than private so the generated binder in the same
     * package can assign them directly.
     */
    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.edt_tel)
    EditText edtTel;
    @Bind(R.id.edt_code)
    EditText edtCode;

    @Bind(R.id.time_button)
    TimeButton timeButton;
    @Bind(R.id.edt_pwd)
    EditText edtPwd;


    @Override
    public int getLayoutId() {
        return R.layout.activity_ret_pwd;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        txtTitle.setText("忘记密码");

        //倒计时控件
        timeButton.onCreate(bundle);
        // The countdown length is 60 * 1000L = 60000 ms, which is 60 seconds.
        timeButton.setTextAfter("重新获取(").setTextBefore("获取验证码").setLenght(60 * 1000L);

        edtTel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //文本改变之前执行
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //文本正在改变
            }

            @Override
            public void afterTextChanged(Editable s) {
                //文本改变之后执行
                if (s.length() == 11) {
                    timeButton.setIs_click(true);
                } else {
                    timeButton.setIs_click(false);
                }
            }
        });
    }



    @OnClick({R.id.img_back, R.id.time_button, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.time_button:
                //显示progressdialog
                if (Utils.isMobile(edtTel.getText().toString())) {
                    showProgressDialog();
                    getPhoneCode();
                } else {
                    showToast("手机号码格式不正确!");
                }
                break;
            case R.id.btn_ok:
                // The checks run in order: phone and password not empty, then code not empty, then
                // password length at least 6. The first check that fails shows its toast, and no
                // request is sent. For example, with phone and code filled and the password "abc",
                // the length is 3, which is below 6, so the length toast shows.
                if (!TextUtils.isEmpty(edtTel.getText().toString()) && !TextUtils.isEmpty(edtPwd.getText().toString())) {
                    if (!TextUtils.isEmpty(edtCode.getText().toString())) {
                        if(edtPwd.getText().toString().length()>=6){
                            showProgressDialog();
                            changePassword();
                        }else{
                            showToast("密码不能小于六位数!");
                        }
                    } else {
                        showToast("短信验证码为空!");
                    }
                } else {
                    showToast("手机号密码不能为空!");
                }

                break;
        }
    }

    /**
     * 重设密码
     */
    private void changePassword() {
        // The request shape is
        // {"head":{device,seqno,reqtime,version},"body":{account,passwd,checkCode,mobile}}. Both
        // account and mobile carry the phone field's text.
        JSONObject jsonObject = new JSONObject();
        JSONObject bodyobject = new JSONObject();
        JSONObject headobject = new JSONObject();
        try {
            headobject.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            headobject.put("seqno", PhoneUtil.getReqNum());
            headobject.put("reqtime", PhoneUtil.getTimeDate());
            headobject.put("version", PhoneUtil.getVersion());
            bodyobject.put("account", edtTel.getText().toString());
            bodyobject.put("passwd", edtPwd.getText().toString());
            bodyobject.put("checkCode", edtCode.getText().toString());
            bodyobject.put("mobile", edtTel.getText().toString());
            jsonObject.put("head", headobject);
            jsonObject.put("body", bodyobject);
        } catch (JSONException e) {
        }
        // The envelope is sent as the raw request body, typed as JSON in UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Logger.i("ok修改密码：" + headobject.toString());
        Api.getDefault(1)
                .changePassword(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose>(mContext, false) {

                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        // Success needs both sysflag and bzflag to equal "200". Any other pair,
                        // such as sysflag "200" with bzflag "500", shows the failure toast and
                        // leaves the user on this form.
                        String brespCode = baseRespose.getHead().getBzflag();
                        String rsperrmsg = baseRespose.getHead().getSysflag();
                        progressDialogDismiss();
                        if (rsperrmsg.equals("200") && brespCode.equals("200")) {
                            // finish() runs after LoginActivity starts, so pressing back from the
                            // login screen does not return to this form.
                            startActivity(LoginActivity.class);
                            finish();

                        } else {
                            showToast("修改失败!");
                        }
                    }

                    @Override
                    public void _onError(String message) {
                        // The dialog is dismissed on error as well as on success, so it never
                        // outlives the request.
                        progressDialogDismiss();
                        showToast("修改失败!");
                    }

                });
    }


    /*
    获取验证码
     */
    private void getPhoneCode() {

        // The head is built the same way as in changePassword, but the body carries only the
        // mobile number.
        JSONObject jsonobject = new JSONObject();
        JSONObject bodyobject = new JSONObject();
        JSONObject headobject = new JSONObject();
        try {
            headobject.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            headobject.put("seqno", PhoneUtil.getReqNum());
            headobject.put("reqtime", PhoneUtil.getTimeDate());
            headobject.put("version", PhoneUtil.getVersion());
            bodyobject.put("mobile", edtTel.getText().toString());
            jsonobject.put("head", headobject);
            jsonobject.put("body", bodyobject);
        } catch (JSONException e) {
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonobject.toString());
        Logger.i("ok获取验证码：" + jsonobject.toString());
        Api.getDefault(1)
                .phoneCode(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose>(mContext, false) {

                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        String brespCode = baseRespose.getHead().getBzflag();
                        String rsperrmsg = baseRespose.getHead().getSysflag();
                        progressDialogDismiss();
                        // The same two-flag "200" rule as changePassword decides which toast
                        // appears; neither outcome changes the fields.
                        if (rsperrmsg.equals("200") && brespCode.equals("200")) {
                            showToast("获取验证码成功!");
                        } else {
                            showToast("获取验证码失败!");
                        }
                    }

                    @Override
                    public void _onError(String message) {
                        progressDialogDismiss();
                        showToast("获取验证码失败!");
                    }

                });
    }

    /**
     * The countdown widget gets its own onDestroy call when the activity is destroyed. The null
     * check skips that call if the field was never bound or has already been cleared.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timeButton != null) {
            timeButton.onDestroy();
        }
    }
}
