/*
 * Editing screen for a doctor's introduction text. initView fills editIntro from the "tvIntro"
 * intent extra. The toolbar's right-side save action posts the current text through mRxManager
 * under the "editintro" key and then closes, while back closes without posting.
 */
package com.garsavex.sweetdew.ui.owner.doctor;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.garsavex.sweetdew.R;

/**
 * 编辑简介—界面
 */
public class EditIntroActivity extends BaseActivity {

    @Bind(com.app.dungcong.common.R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(R.id.edit_intro)
    EditText editIntro;

    @Override
    public void initView() {

        Intent intent = getIntent();
        String stringExtra = intent.getStringExtra("tvIntro");
        // A null or empty extra leaves the field as the layout defines it, so a caller may omit
        // the extra.
        if (!TextUtils.isEmpty(stringExtra)){
            editIntro.setText(stringExtra);
        }

        toolbar.setTitleText("编辑简介");
        toolbar.setRightTitle("保存");
        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // 点击保存
        toolbar.setOnRightImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is posted before finish and without checks, so an empty field posts an
                // empty string.
                mRxManager.post("editintro",editIntro.getText().toString());
                finish();
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_intro;
    }

    @Override
    public void initPresenter() {

    }
}
