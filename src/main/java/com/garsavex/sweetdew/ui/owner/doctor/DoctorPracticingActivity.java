/*
 * Lets the user choose which practicing-certificate flow to open. initView sets the toolbar title
 * and makes its back button finish the activity. onViewClicked, reached through the bound click
 * listeners, starts DoctorPracticingNewActivity or DoctorPracticingOldActivity depending on which
 * of the two text views was tapped.
 */
package com.garsavex.sweetdew.ui.owner.doctor;

import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.app.dungcong.common.R;
import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.commonwidget.NormalTitleBar;

/**
 * 医生——执业证认证
 */
public class DoctorPracticingActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    NormalTitleBar toolbar;

    @Override
    public void initView() {

        toolbar.setTitleText("医师执业证");
        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });
    }

    @OnClick({com.garsavex.sweetdew.R.id.txt_new_p, com.garsavex.sweetdew.R.id.txt_old_p})
    public void onViewClicked(View view) {
        // The tapped view's id picks the target screen; any other id falls to default and starts
        // nothing.
        switch (view.getId()) {
            case com.garsavex.sweetdew.R.id.txt_new_p:
                startActivity(DoctorPracticingNewActivity.class); // 新版医师执业证
                break;
            case com.garsavex.sweetdew.R.id.txt_old_p:
                startActivity(DoctorPracticingOldActivity.class); // 旧版医师执业证
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return com.garsavex.sweetdew.R.layout.activity_doctor_practicing;
    }

    @Override
    public void initPresenter() {

    }
}
