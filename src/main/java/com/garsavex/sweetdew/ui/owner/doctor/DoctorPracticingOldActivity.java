/*
 * Screen for the old-style practicing certificate. initView titles the toolbar and makes its back
 * button close the activity. onViewClicked gets taps on up_doc_idcard and up_doc_info from the
 * binder and branches on the tapped view's id. The bound image fields imDocIdcard and imDocInfo
 * hold the ID-card and profile pictures.
 */
package com.garsavex.sweetdew.ui.owner.doctor;

import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.garsavex.sweetdew.R;

/**
 * 医生端—旧版医师认证
 */
public class DoctorPracticingOldActivity extends BaseActivity {

    @Bind(com.app.dungcong.common.R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(R.id.im_doc_idcard)
    ImageView imDocIdcard;  // 身份证
    @Bind(R.id.im_doc_info)
    ImageView imDocInfo;    // 个人资料




    @Override
    public void initView() {
        toolbar.setTitleText("旧版医师执业证");
        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });
    }
    //上传身份证图片和个人资料
    @OnClick({R.id.up_doc_idcard,R.id.up_doc_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.up_doc_idcard:


                break;
            case R.id.up_doc_info:


                break;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_practicing_old;
    }

    @Override
    public void initPresenter() {

    }
}
