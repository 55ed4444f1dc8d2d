/*
 * Sets up the doctor-help screen: initView titles the toolbar, makes its back control finish the
 * activity and sets its right image to icon_tel, while onViewClicked receives the clicks the
 * binder wires from four views and branches on their id.
 */
package com.garsavex.sweetdew.ui.owner.doctor;

import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.garsavex.sweetdew.R;

public class DoctorHelpActivity extends BaseActivity {
    @Bind(R.id.edt_info)
    EditText edtInfo;
    @Bind(com.app.dungcong.common.R.id.toolbar)
    NormalTitleBar toolbar;

    @Override
    public void initView() {
        toolbar.setTitleText("医生助手");
        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setRightImagSrc(R.mipmap.icon_tel);


    }


    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_doctor_help;
    }

    /**
     * This id list must match the views the binder wires up; each case selects the handling for
     * one of those views.
     */
    @OnClick({R.id.img_voice, R.id.img_img, R.id.img_carmer, R.id.txt_sent})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_voice:
                break;
            case R.id.img_img:
                break;
            case R.id.img_carmer:
                break;
            case R.id.txt_sent:
                break;
        }
    }
}
