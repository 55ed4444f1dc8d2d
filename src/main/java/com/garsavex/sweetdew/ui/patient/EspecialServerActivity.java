/*
 * Service-selection screen with a titled toolbar whose back action closes it. Tapping txt_show
 * opens EspecialServerShowActivity. The layout id comes from the app's R, while the toolbar id
 * comes from the common library's R.
 */
package com.garsavex.sweetdew.ui.patient;

import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.app.dungcong.common.R;
import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.commonwidget.NormalTitleBar;

/**
 * 功能：个性化服务选择
 */

public class EspecialServerActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    NormalTitleBar toolbar;

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return com.garsavex.sweetdew.R.layout.activity_special_server;
    }

    @Override
    public void initView() {
        toolbar.setTitleText("个性化服务费");
        toolbar.setRightTitle("功能介绍");
        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @OnClick({com.garsavex.sweetdew.R.id.txt_show, com.garsavex.sweetdew.R.id.txt_ok})
    public void onViewClicked(View view) {
        // Both bound ids reach this switch, and only txt_show has a case here.
        switch (view.getId()) {
            case com.garsavex.sweetdew.R.id.txt_show:
                startActivity(EspecialServerShowActivity.class);
                break;
        }
    }
}
