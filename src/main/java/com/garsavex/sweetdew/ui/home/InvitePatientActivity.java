/*
 * Shows the logged-in user's personal invite QR code and offers inviting by phone number instead.
 * initView reads the saved login from preferences and builds a small JSON parameter with the nick
 * name and user id. It Base64-encodes that parameter into a URL on the server host and has Glide
 * load the image from it. The mobile link opens InviteMobilePatientActivity.
 */
package com.garsavex.sweetdew.ui.home;

import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.bumptech.glide.Glide;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.api.ApiConstants;
import com.garsavex.sweetdew.bean.LoginBean;
import com.garsavex.sweetdew.utils.Base64Object;
import com.garsavex.sweetdew.utils.SharedPreferencesUtil;

public class InvitePatientActivity extends BaseActivity {

    @Bind(com.app.dungcong.common.R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(R.id.iv_rq_code)
    ImageView ivRqCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_patient;
    }

    @Override
    public void initView() {
        showProgressDialog();
        toolbar.setTitleText("邀请患者");
        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LoginBean loginBean = SharedPreferencesUtil.getInstance().getObject("login_bean", LoginBean.class);
        // The JSON is assembled by hand. A nick name "doc" and user id 42 give
        // {"type":"qrcode_doctor_info","username":"doc","userid":42}, with the id left unquoted.
        String param = "{\"type\":\"qrcode_doctor_info\",\"username\":\"" + loginBean.getNickName() + "\",\"userid\"" +
                ":" + loginBean.getUserId() + "}";
        String encoder = Base64Object.stringToBase64(param);
        // 个人二维码图片地址
        String url = ApiConstants.getHost(1) + "online/30010001/0010105?appId=YOUR_WECHAT_APP_ID&param=" + encoder +
                "&path=pages/pub/pages/tab1";
        // Glide loads asynchronously, so the progress dialog is dismissed on the next line before
        // the image has arrived.
        Glide.with(this).load(url).into(ivRqCode);
        progressDialogDismiss();
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Tapping the mobile text leaves the QR screen for the contact-picking invite screen.
     */
    @OnClick(R.id.txt_mobile)
    public void onViewClicked() {
        startActivity(InviteMobilePatientActivity.class);
    }
}
