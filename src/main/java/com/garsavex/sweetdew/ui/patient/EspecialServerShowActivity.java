/*
 * Screen that shows its own layout under a toolbar with an empty title. The toolbar's back action
 * closes the screen, and initView sets no other behaviour.
 */
package com.garsavex.sweetdew.ui.patient;

import android.view.View;

import butterknife.Bind;

import com.app.dungcong.common.R;
import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.commonwidget.NormalTitleBar;

public class EspecialServerShowActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    NormalTitleBar toolbar;

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return com.garsavex.sweetdew.R.layout.activity_especial_server_show;
    }

    @Override
    public void initView() {
        toolbar.setTitleText("");
        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
