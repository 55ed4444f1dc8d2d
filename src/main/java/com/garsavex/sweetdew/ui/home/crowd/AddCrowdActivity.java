/*
 * Screen that shows the activity_model layout under an empty title and does no other setup; it has
 * no presenter.
 */
package com.garsavex.sweetdew.ui.home.crowd;

import com.app.dungcong.common.base.BaseActivity;
import com.garsavex.sweetdew.R;

/**
 * 新建群发
 */
public class AddCrowdActivity extends BaseActivity {

    @Override
    public void initView() {
        setTitle("");

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_model;
    }

    @Override
    public void initPresenter() {

    }
}
