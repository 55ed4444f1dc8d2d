/*
 * Runs phone-number registration with an SMS code. initView sets the title, shows a generated code
 * image and creates a 60-second timer. onViewClicked routes back, register, the two agreement
 * links and the send-code button. The send-code button checks the number with Utils.isMobile and
 * calls getPhoneCode, whose success starts the timer that locks the button and counts down. The
 * register button runs a chain of input checks and then calls register, which finishes the screen
 * on success; both requests use the same head/body JSON envelope.
 */
package com.garsavex.sweetdew.ui.tobe;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.basebean.BaseRespose;
import com.app.dungcong.common.baserx.RxGetdataRxSubscriber;
import com.app.dungcong.common.baserx.RxSchedulers;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.api.Api;
import com.garsavex.sweetdew.api.ApiConstants;
import com.garsavex.sweetdew.app.AppApplication;
import com.garsavex.sweetdew.bean.RegisterBean;
import com.garsavex.sweetdew.ui.WebViewActivity;
import com.garsavex.sweetdew.utils.Code;
import com.garsavex.sweetdew.utils.PhoneUtil;
import com.garsavex.sweetdew.utils.Utils;
import com.orhanobut.logger.Logger;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {
    @Bind(R.id.img_code)
    ImageView imgCode;
    @Bind(R.id.edit_phone)
    EditText editPhone;
    @Bind(R.id.edit_phone_code)
    EditText editPhoneCode;
    @Bind(R.id.edit_password)
    EditText editPassword;
    @Bind(R.id.time_button)
    TextView timeButton;
    /**
     * Created once in initView and reused: each successful code request restarts it, and onDestroy
     * cancels it.
     */
    private MyCountDownTimer myCountDownTimer;
    @Bind(R.id.txt_title)
    TextView tvTitle;
    @Bind(R.id.edit_confirm_password)
    EditText etConfirmPassword;
    @Bind(R.id.cb_agreement)
    CheckBox cbAgreement;

    @Override
    public void initPresenter() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_regiest;
    }

    @Override
    public void initView() {
        tvTitle.setText("手机注册");
        imgCode.setImageBitmap(Code.getInstance().createBitmap());
        //初始化 总时长和间隔时间
        myCountDownTimer = new MyCountDownTimer(60 * 1000, 1000);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls once the activity is going away; the
        // null check covers a destroy that happens before initView ran.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.img_back, R.id.btn_register,R.id.tv_agreement, R.id.tv_privacy_policy,R.id.time_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_register:
                // The checks run in order and stop at the first failure: phone, SMS code, password
                // present, length 6 to 18 inclusive, match with the confirmation, then agreement
                // ticked. A 5-character password stops at the length check, an 18-character one
                // passes it, and a 19-character one fails.
                if (!TextUtils.isEmpty(editPhone.getText().toString())) {
                    if (!TextUtils.isEmpty(editPhoneCode.getText().toString())) {
                        if(TextUtils.isEmpty(editPassword.getText().toString())){
                            showToast("密码不能为空!");
                            return;
                        }
                        if(editPassword.getText().toString().length()<6||editPassword.getText().toString().length()>18){
                            showToast("请设置6-18位密码!");
                            return;
                        }
                        // equals compares the exact text, so a trailing space in one field makes
                        // the two differ.
                        if(!editPassword.getText().toString().equals(etConfirmPassword.getText().toString())){
                            showToast("两次密码不一致哦");
                            return;
                        }

                        if(!cbAgreement.isChecked()){
                            showToast("您还没有同意用户协议与隐私政策哦");
                            return;
                        }

                        // Each callback in register closes the progress dialog opened here.
                        showProgressDialog();
                        register();

                    } else {
                        showToast("短信验证码为空!");
                    }
                } else {
                    showToast("手机号不能为空!");
                }
                break;
            case R.id.tv_agreement:
                // The agreement and privacy pages are both built from getHost(1) plus a fixed path
                // and handed to WebViewActivity under the "url" key.
                Bundle bundle=new Bundle();
                bundle.putString("url", ApiConstants.getHost(1)+"view/protocol/doctor.xhtml");
                startActivity(WebViewActivity.class,bundle);
                break;
            case R.id.tv_privacy_policy:
                Bundle bundle1=new Bundle();
                bundle1.putString("url", ApiConstants.getHost(1)+"view/protocol/privacy.xhtml");
                startActivity(WebViewActivity.class,bundle1);
                break;
            case R.id.time_button:
                // Only a number that Utils.isMobile accepts triggers the request. The button stays
                // enabled until the timer's first tick, which comes only after a successful reply.
                if(Utils.isMobile(editPhone.getText().toString())){
                    showProgressDialog();
                    getPhoneCode();
                }else {
                    showToast("手机号码格式不正确!");
                }
        }
    }

    private void register() {
        // The head matches the login request; the body adds the SMS code and sends the phone
        // number twice, as "account" and as "mobile".
        JSONObject jsonObject = new JSONObject();
        JSONObject bodyjsonObject = new JSONObject();
        JSONObject headerJson = new JSONObject();
        try {
            headerJson.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            headerJson.put("seqno", PhoneUtil.getReqNum());
            headerJson.put("reqtime", PhoneUtil.getTimeDate());
            headerJson.put("version", PhoneUtil.getVersion());
            bodyjsonObject.put("account", editPhone.getText().toString());
            bodyjsonObject.put("passwd", editPassword.getText().toString());
            bodyjsonObject.put("checkCode", editPhoneCode.getText().toString());
            bodyjsonObject.put("mobile", editPhone.getText().toString());
            jsonObject.put("head", headerJson);
            jsonObject.put("body", bodyjsonObject);
        } catch (JSONException e) {
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Logger.i("ok注册："+headerJson.toString());
        Api.getDefault(1)
                .register(body)
                .compose(RxSchedulers.<BaseRespose<RegisterBean>>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose<RegisterBean>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<RegisterBean> bean) {
                        String bzflag = bean.getHead().getBzflag();
                        // Both flags must be "200". On success the screen finishes back to the
                        // previous one; otherwise a generic failure toast is shown without the
                        // server's message.
                        if (bean.getHead().getSysflag().equals("200") && bzflag.equals("200")) {
                            progressDialogDismiss();
                            showToast("注册成功");
                            finish();
                        } else {
                            progressDialogDismiss();
                            showToast("注册失败");
                        }
                    }

                    @Override
                    public void _onError(String errorMsg) {
                        progressDialogDismiss();
                        showToast("注册失败");
                    }

                });

    }


    /**
     * 获取验证码
     */
    private void getPhoneCode() {
        JSONObject jsonObject = new JSONObject();
        JSONObject bodyjsonObject = new JSONObject();
        JSONObject headerJson = new JSONObject();
        try {
            headerJson.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            headerJson.put("seqno", PhoneUtil.getReqNum());
            headerJson.put("reqtime", PhoneUtil.getTimeDate());
            headerJson.put("version", PhoneUtil.getVersion());
            // Only the phone number goes in the body; the head matches the other requests.
            bodyjsonObject.put("mobile", editPhone.getText().toString());
            jsonObject.put("head", headerJson);
            jsonObject.put("body", bodyjsonObject);
        } catch (JSONException e) {
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Logger.i("ok获取验证码："+jsonObject.toString());
        Api.getDefault(1)
                .phoneCode(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose bean) {
                        String bzflag = bean.getHead().getBzflag();
                        // Success starts the 60-second countdown, which disables the button on its
                        // first tick. A rejected request cancels any running countdown, while
                        // _onError leaves it as it is.
                        if (bean.getHead().getSysflag().equals("200") && bzflag.equals("200")) {
                            progressDialogDismiss();
                            myCountDownTimer.start();
                            showToast("获取验证码成功!");
                        } else {
                            progressDialogDismiss();
                            myCountDownTimer.cancel();
                            showToast("获取验证码失败!");
                        }
                    }

                    @Override
                    public void _onError(String errorMsg) {
                        progressDialogDismiss();
                        showToast("获取验证码失败!");
                    }

                });

    }


    //定义 CountDownTimer 类
    private class MyCountDownTimer extends CountDownTimer {
        /**
         * 总的时长*  @param millisInFuture The number of millis in the future from the call
         * to {@link #start()} until the countdown is done and {@link #onFinish()}
         * is called.
         *
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            // Passes the total duration and the tick interval straight to CountDownTimer; initView
            // uses 60 000 ms and 1 000 ms.
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // timeButton is null-checked because the binder's unbind sets it to null.
            if (null != timeButton) {
                timeButton.setEnabled(false);
                // The remaining milliseconds are cut to whole seconds: l = 42 500 shows "42"
                // followed by the resend label. The button stays disabled while ticks keep
                // arriving.
                timeButton.setText(l / 1000 + "重新发送");
            }

        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button is re-enabled with a resend label and the
            // #ff4646 text colour, so the user can ask for a new code.
            if (null != timeButton) {
                timeButton.setText("重新发送验证码");
                timeButton.setTextColor(Color.parseColor("#ff4646"));
                timeButton.setEnabled(true);
            }
        }
    }

}
