/*
 * Runs the phone-and-password login screen. initView refills the inputs from saved preferences,
 * may show an offline dialog and asks for a version check. onViewClicked routes the four clickable
 * texts; the login text validates input, updates the remembered-credentials preferences, shows a
 * progress dialog and calls login. login posts a JSON head/body request, and when the server
 * answers with both flags "200" it signs in to the NIM service with the returned accid and token.
 * Only when that sign-in also succeeds are the bean and tokens stored, MainActivity started and
 * this screen finished.
 */
package com.garsavex.sweetdew.ui.tobe;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.basebean.BaseRespose;
import com.app.dungcong.common.baserx.RxGetdataRxSubscriber;
import com.app.dungcong.common.baserx.RxSchedulers;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.api.Api;
import com.garsavex.sweetdew.api.BaseApi;
import com.garsavex.sweetdew.app.AppApplication;
import com.garsavex.sweetdew.bean.LoginBean;
import com.garsavex.sweetdew.chatmodule.handler.NimUserHandler;
import com.garsavex.sweetdew.ui.MainActivity;
import com.garsavex.sweetdew.ui.dialog.OffLineDialog;
import com.garsavex.sweetdew.utils.PhoneUtil;
import com.garsavex.sweetdew.utils.SharedPreferencesUtil;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.orhanobut.logger.Logger;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    @Bind(R.id.checkbox)
    CheckBox checkbox;
    @Bind(R.id.edit_phone)
    EditText editPhone;
    @Bind(R.id.edit_password)
    EditText editPassword;
    /**
     * Handle to the pending NIM sign-in; its callback is attached right after the sign-in is
     * requested.
     */
    private AbortableFuture<LoginInfo> mLoginFuture;
    private BaseApi baseApi=new BaseApi();

    @Override
    public void initPresenter() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        // The keys "accont", "password" and "ischeckpaw" are the ones onViewClicked writes when
        // the remember checkbox is ticked, so the form comes back filled on the next launch.
        final String account=SharedPreferencesUtil.getInstance().getString("accont");
        final String password=SharedPreferencesUtil.getInstance().getString("password");
        boolean isCheckPwd=SharedPreferencesUtil.getInstance().getBoolean("ischeckpaw",false);
        if(!TextUtils.isEmpty(account)){
            editPhone.setText(account);
        }
        if(!TextUtils.isEmpty(password)){
            editPassword.setText(password);
        }
        if(isCheckPwd){
            checkbox.setChecked(true);
        }else{
            checkbox.setChecked(false);
        }

        showOfflineDialog();

        /**
         * 检查版本更新
         */
        baseApi.getVersionUpdate(LoginActivity.this,false,true,true);


    }

    private void showOfflineDialog() {
        // The dialog opens only when the stored "kitout" int equals 1; any other value skips it.
        if(SharedPreferencesUtil.getInstance().getInt("kitout")==1){
            new OffLineDialog(mContext, R.style.dialog).show();
        }
    }

    @OnClick({R.id.txt_ret_pwd, R.id.txt_login, R.id.txt_regiest, R.id.txt_fast_regiest})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_ret_pwd:
                startActivity(RetPwdActivity.class);
                break;
            case R.id.txt_login:
                // Both fields must be non-empty, and then the phone text needs at least 11
                // characters. A 10-digit entry is refused; 11 or more characters pass on to the
                // login.
                if(TextUtils.isEmpty(editPhone.getText().toString())||TextUtils.isEmpty(editPassword.getText().toString())){
                    showToast("账号密码不能为空!");
                }else if(editPhone.getText().length()<11){
                    showToast("手机号码格式不正确!");
                }else{
                    // When the box is ticked, the remember flag, account and password are written
                    // before the request, so they stay saved even if the login later fails.
                    if(checkbox.isChecked()){
                        SharedPreferencesUtil.getInstance().putBoolean("ischeckpaw",true);
                        SharedPreferencesUtil.getInstance().putString("accont",editPhone.getText().toString());
                        SharedPreferencesUtil.getInstance().putString("password",editPassword.getText().toString());
                    }else {
                        // When the box is unticked, the saved values are cleared only if an
                        // account is stored, so an empty "accont" leaves "ischeckpaw" as it was.
                        if(!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getString("accont"))){
                            SharedPreferencesUtil.getInstance().remove("accont");
                            SharedPreferencesUtil.getInstance().remove("password");
                            SharedPreferencesUtil.getInstance().putBoolean("ischeckpaw",false);
                        }
                    }
                    // Each callback in login closes the dialog opened here, whether the login
                    // succeeds or fails.
                    showProgressDialog();
                    login();
                }
                break;
            case R.id.txt_regiest:
                startActivity(RegisterActivity.class);
                break;
            // Both register texts open the same RegisterActivity.
            case R.id.txt_fast_regiest:
                startActivity(RegisterActivity.class);
                break;

        }
    }

    private void login() {
        // The request is an envelope: "head" carries device params, a sequence number, the request
        // time and the app version, and "body" carries the account and password.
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
            jsonObject.put("head", headerJson);
            jsonObject.put("body",bodyjsonObject);
        } catch (JSONException e) {
        }
        // The envelope is sent as a UTF-8 JSON body, and only the head, not the password, goes to
        // the log.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Logger.i("登录："+headerJson.toString());
        Api.getDefault(1)
                .login(body)
                .compose(RxSchedulers.<BaseRespose<LoginBean>>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose<LoginBean>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<LoginBean> respose) {
                        String sysflag = respose.getHead().getSysflag();
                        String bzflag = respose.getHead().getBzflag();
                        final LoginBean loginBean = respose.getBody();
                        // Success needs both the system flag and the business flag to equal "200";
                        // any other pair shows the server's errmsg instead. The HTTP reply alone
                        // doesn't log the user in, because the NIM sign-in below must also
                        // succeed.
                        if (sysflag.equals("200") && bzflag.equals("200")) {
                            RequestCallback callback = new RequestCallback<LoginInfo>() {
                                @Override
                                public void onSuccess(LoginInfo param) {
                                    //保存本地，存到共享参数
                                    SharedPreferencesUtil.getInstance().putObject("login_bean", loginBean);
                                    // State is saved only here, after both the server login and
                                    // the NIM sign-in succeed, so a NIM failure leaves "islogin"
                                    // untouched.
                                    SharedPreferencesUtil.getInstance().putBoolean("islogin",true);
                                    saveLoginInfo(param);
                                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                    // finish removes the login screen, so going back from
                                    // MainActivity doesn't return here.
                                    finish();
                                    progressDialogDismiss();
                                }

                                @Override
                                public void onFailed(int code) {
                                    progressDialogDismiss();
                                    Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onException(Throwable exception) {
                                    progressDialogDismiss();
                                    Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                                }
                            };
                            // The NIM credentials are the accid and token from the server's
                            // LoginBean, not the phone and password typed here.
                            LoginInfo info = new LoginInfo(loginBean.getAccid(), loginBean.getToken());
                            mLoginFuture = NIMClient.getService(AuthService.class).login(info);
                            mLoginFuture.setCallback(callback);

                        } else {
                            progressDialogDismiss();
                            showToast(respose.getHead().getErrmsg());
                        }
                    }

                    @Override
                    public void _onError(String errorMsg) {
                        progressDialogDismiss();
                        Toast.makeText(LoginActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    }

                });

    }


    /**
     * 保存登录信息
     */
    private void saveLoginInfo(LoginInfo info) {
        // Stores the NIM account and token under "USER_ACOUNT" and "USER_TOKEN", and hands the
        // account to NimUserHandler.
        SharedPreferencesUtil.getInstance().putString("USER_ACOUNT", info.getAccount());
        SharedPreferencesUtil.getInstance().putString("USER_TOKEN", info.getToken());
        NimUserHandler.getInstance().setMyAccount(info.getAccount());
    }
}
