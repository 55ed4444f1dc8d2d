/*
 * Lets the user enter a name, prefilled from the name extra, and returns it to the caller when the
 * title bar's right-hand action is tapped. Back closes the screen without setting a result.
 */
package com.garsavex.sweetdew.ui.owner.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.utils.Utils;
import com.garsavex.sweetdew.widget.ClearEditText;

public class SetNameActivity extends BaseActivity {

    @Bind(com.app.dungcong.common.R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(R.id.clear_edit)
    ClearEditText clearEdit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_name;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        String doc_name = getIntent().getStringExtra("name");
        // A missing or empty name extra leaves the field blank.
        if (!TextUtils.isEmpty(doc_name)) {
            clearEdit.setText(doc_name);
        }
        toolbar.setTitleText("填写真实姓名");
        toolbar.setRightTitle("确定");
        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setOnRightImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entered text, even if empty, goes back under doc_name in the launching
                // intent with RESULT_OK. The keyboard is hidden before finishing so it does not
                // stay open over the previous screen.
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("doc_name", clearEdit.getText().toString());
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                Utils.hideKeybord(mContext, clearEdit);
                finish();
            }
        });
    }
}
