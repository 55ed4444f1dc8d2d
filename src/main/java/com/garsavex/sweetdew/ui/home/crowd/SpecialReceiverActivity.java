/*
 * Shows a titled screen with only a toolbar whose back button finishes the activity.
 */
package com.garsavex.sweetdew.ui.home.crowd;

import android.view.View;

import butterknife.Bind;

import com.app.dungcong.common.R;
import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.commonwidget.NormalTitleBar;

public class SpecialReceiverActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    NormalTitleBar toolbar;

    @Override
    public int getLayoutId() {
        // The layout comes from the app's R while the toolbar binding uses the common library's R
        // imported above.
        return com.garsavex.sweetdew.R.layout.activity_model;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        toolbar.setTitleText("指定患者收到");
        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
