/*
 * Shows the model layout with an empty title, and has no presenter or other setup.
 */
package com.garsavex.sweetdew.ui.tobe;

import com.app.dungcong.common.base.BaseActivity;
import com.garsavex.sweetdew.R;

public class SetPwdActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_model;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        setTitle("");
    }
}
