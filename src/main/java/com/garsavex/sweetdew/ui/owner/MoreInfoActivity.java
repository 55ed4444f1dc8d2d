/*
 * Shows the activity_model layout under a title bar with an empty title, whose back button only
 * finishes the activity. No presenter is set up and no data is loaded.
 */
package com.garsavex.sweetdew.ui.owner;

import android.view.View;

import butterknife.Bind;

import com.app.dungcong.common.R;
import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.commonwidget.NormalTitleBar;

public class MoreInfoActivity extends BaseActivity {


    @Bind(R.id.toolbar)
    NormalTitleBar toolbar;

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {

        toolbar.setTitleText("");

        //标题栏
        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    @Override
    public int getLayoutId() {
        // The layout comes from the app's R, while the toolbar id is from the common library's R.
        return com.garsavex.sweetdew.R.layout.activity_model;
    }


}
