/*
 * Lets the user reset a password by phone: the time button requests an SMS code for the entered
 * number, and the title bar's right action sends phone, new password and code together. Both
 * requests wrap their data in a head/body JSON envelope, show a progress dialog first and dismiss
 * it in either callback. A 60-second countdown, started only after the server accepts a code
 * request, keeps the time button disabled while it runs. A successful change opens LoginActivity
 * and closes this screen.
 */
package com.garsavex.sweetdew.ui.owner;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.garsavex.sweetdew.ui.tobe.LoginActivity;
import com.garsavex.sweetdew.utils.PhoneUtil;
import com.garsavex.sweetdew.utils.Utils;
import com.orhanobut.logger.Logger;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePwdActivity extends BaseActivity {


    @Bind(R.id.time_button)
    TextView timeButton;
    @Bind(R.id.edt_tel)
    EditText edtTel;
    @Bind(R.id.edt_code)
    EditText edtCode;
    @Bind(com.app.dungcong.common.R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(R.id.edt_pwd)
    EditText edtPwd;
    /**
     * Created in initView and used by getPhoneCode's callbacks and by onDestroy.
     */
    private MyCountDownTimer myCountDownTimer;

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {

        toolbar.setTitleText("修改密码");
        toolbar.setRightTitle("确定");


        //标题栏
        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // 60000 ms in all with a tick every 1000 ms, so the button counts down about sixty
        // seconds.
        myCountDownTimer = new MyCountDownTimer(60000, 1000);
        toolbar.setOnRightImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order: empty phone or password, then empty code, then a password
                // under six characters; for example "12345" has length 5, so only a toast appears
                // and no request is sent.
                if (TextUtils.isEmpty(edtTel.getText().toString()) || TextUtils.isEmpty(edtPwd.getText().toString())) {
                    showToast("手机号密码不能为空!");
                } else if (TextUtils.isEmpty(edtCode.getText().toString())) {
                    showToast("短信验证码为空!");
                } else {
                    if (edtPwd.getText().toString().length() < 6) {
                        showToast("密码不能小于六位数!");
                        return;
                    }

                    // The dialog shown here is dismissed by changePassword's success or error
                    // callback.
                    showProgressDialog();
                    changePassword();
                }
            }
        });
    }

    @OnClick(R.id.time_button)
    public void onViewClicked() {

        // Only a number accepted by Utils.isMobile sends a request; the countdown starts later, in
        // the success callback.
        if (Utils.isMobile(edtTel.getText().toString())) {
            showProgressDialog();
            getPhoneCode();

        } else {
            showToast("手机号码格式不正确!");
        }

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    protected void onDestroy() {
        // Stops further ticks so the timer does not keep updating the button after the activity is
        // destroyed.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabling on every tick keeps the user from requesting another code mid-countdown;
            // integer division gives whole seconds left, so 45300 ms shows "45重新发送".
            timeButton.setEnabled(false);
            timeButton.setText(millisUntilFinished / 1000 + "重新发送");
        }

        @Override
        public void onFinish() {
            // Skips the reset if timeButton has already been nulled, as the binder's unbind does.
            if (null != timeButton) {
                timeButton.setText("重新发送验证码");
                // onTick never sets the color, so it changes only when a countdown ends.
                timeButton.setTextColor(Color.parseColor("#ff4646"));
                timeButton.setEnabled(true);
            }
        }
    }


    /**
     * 修改密码
     */
    private void changePassword() {

        // head carries device, sequence number, request time and version; body carries the form
        // values.
        JSONObject json = new JSONObject();
        JSONObject body = new JSONObject();
        JSONObject head = new JSONObject();

        try {
            head.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            head.put("seqno", PhoneUtil.getReqNum());
            head.put("reqtime", PhoneUtil.getTimeDate());
            head.put("version", PhoneUtil.getVersion());

            // The phone number is sent twice, as account and as mobile.
            body.put("account", edtTel.getText().toString());
            body.put("passwd", edtPwd.getText().toString());
            body.put("checkCode", edtCode.getText().toString());
            body.put("mobile", edtTel.getText().toString());
            json.put("head", head);
            json.put("body", body);

        } catch (JSONException e) {

        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        // Only head is logged here, so the password in body does not reach the log.
        Logger.i("ok修改密码：" + head.toString());

        Api.getDefault(1).changePassword(requestBody)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose respose) {

                        String bzFlag = respose.getHead().getBzflag();

                        progressDialogDismiss();
                        // The change succeeds only when both sysflag and bzflag equal "200"; any
                        // other pair shows the failure toast.
                        if (respose.getHead().getSysflag().equals("200") && bzFlag.equals("200")) {

                            // Goes to LoginActivity and finishes this screen, so back does not
                            // return here.
                            startActivity(LoginActivity.class);
                            finish();
                        } else {
                            showToast("修改失败!");
                        }

                    }

                    @Override
                    public void _onError(String error) {
                        // An error ends the same way as a rejected change: dialog dismissed,
                        // failure toast.
                        progressDialogDismiss();
                        showToast("修改失败!");
                    }
                });

    }


    /**
     * 获取验证码
     */
    private void getPhoneCode() {

        // Same envelope as changePassword, with only the phone number in body.
        JSONObject json = new JSONObject();
        JSONObject body = new JSONObject();
        JSONObject head = new JSONObject();

        try {
            head.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            head.put("seqno", PhoneUtil.getReqNum());
            head.put("reqtime", PhoneUtil.getTimeDate());
            head.put("version", PhoneUtil.getVersion());

            body.put("mobile", edtTel.getText().toString());

            json.put("head", head);
            json.put("body", body);

        } catch (JSONException e) {

        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        Logger.i("ok获取验证码：" + json.toString());

        Api.getDefault(1).phoneCode(requestBody)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose respose) {


                        String bzFlag = respose.getHead().getBzflag();
                        String sysFlag = respose.getHead().getSysflag();

                        progressDialogDismiss();
                        if (sysFlag.equals("200") && bzFlag.equals("200")) {

                            showToast("获取验证码成功!");
                            // Starting the timer here rather than in onViewClicked leaves the
                            // button enabled when the request fails.
                            myCountDownTimer.start();

                        } else {
                            showToast("获取验证码失败!");
                            // Stops a countdown if one is running.
                            myCountDownTimer.cancel();
                        }


                    }

                    @Override
                    public void _onError(String error) {
                        // Unlike a rejected response, an error here leaves the timer untouched.
                        progressDialogDismiss();
                        showToast("获取验证码失败!");
                    }
                });

    }
}
