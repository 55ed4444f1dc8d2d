/*
 * Shows the settings screen: it sets the title bar's text and back action, and routes taps on its
 * rows to one handler. SettingActivity$$ViewBinder fills the fields and calls onViewClicked for
 * every id listed in @OnClick. The handler either opens the notice, password or phone screen, or
 * logs the user out.
 */
package com.garsavex.sweetdew.ui.owner;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.ui.tobe.LoginActivity;
import com.garsavex.sweetdew.utils.SharedPreferencesUtil;
import com.garsavex.sweetdew.widget.MyTextViewLeft;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {


    @Bind(R.id.ly_change_tel)
    RelativeLayout lyChangeTel;
    @Bind(R.id.txt_change_pwd)
    TextView txtChangePwd;
    @Bind(R.id.ly_check_version)
    RelativeLayout lyCheckVersion;
    @Bind(R.id.txt_agrement)
    TextView txtAgrement;
    @Bind(R.id.txt_about)
    TextView txtAbout;
    @Bind(R.id.txt_call)
    MyTextViewLeft txtCall;
    @Bind(R.id.txt_exit)
    TextView txtExit;
    @Bind(com.app.dungcong.common.R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(R.id.txt_version)
    TextView txtVersion;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {

        toolbar.setTitleText("设置");
        // Back on the title bar only closes this screen and returns to whichever screen is beneath
        // it.
        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Ids with no case below, such as ly_check_version, txt_agrement, txt_about, txt_call and
     * txt_version, fall through the switch and do nothing.
     */
    @OnClick({R.id.txt_notice, R.id.txt_change_pwd, R.id.ly_change_tel, R.id.ly_check_version, R.id.txt_agrement, R.id.txt_about, R.id.txt_call, R.id.txt_exit, R.id.txt_version})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.txt_notice://通知
                startActivity(NoticeSettingActivity.class);
                break;
            case R.id.txt_change_pwd://修改密码

                startActivity(ChangePwdActivity.class);

                break;
            // Logout shows the toast first and then removes the three stored login keys before
            // opening LoginActivity. It then posts "loginout" with true on mRxManager and closes
            // this screen last.
            case R.id.txt_exit://退出登录

                showToast("退出成功!");

                //清空本地保存的用户信息
                SharedPreferencesUtil.getInstance().remove("sessionId");
                SharedPreferencesUtil.getInstance().remove("userid");
                SharedPreferencesUtil.getInstance().remove("islogin");

                startActivity(LoginActivity.class);
                mRxManager.post("loginout", true);

                finish();
                break;
            case R.id.ly_change_tel://修改手机号
                startActivity(ChangePhotoActivity.class);
                break;
        }
    }
}
