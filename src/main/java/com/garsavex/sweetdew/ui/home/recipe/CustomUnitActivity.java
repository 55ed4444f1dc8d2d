/*
 * Screen where the user types a custom unit. The right-hand save action sends the entered text
 * back to the launching screen as an activity result, while back closes the screen without setting
 * one.
 */
package com.garsavex.sweetdew.ui.home.recipe;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.garsavex.sweetdew.R;

public class CustomUnitActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(R.id.edit_unit)
    EditText editUnit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_custom_unit;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        toolbar.setTitleText("自定义单位");
        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        toolbar.setRightTitle("保存");
        toolbar.setOnRightImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With empty text the save tap does nothing, so the screen stays open and no
                // result is set.
                if (!TextUtils.isEmpty(editUnit.getText().toString())) {
                    // The launching intent is reused, so its existing extras travel back alongside
                    // EDIT_UNIT, which the caller reads as a Serializable String.
                    Intent intent = getIntent();
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("EDIT_UNIT",editUnit.getText().toString());
                    intent.putExtras(bundle);
                    setResult(RESULT_OK,intent);
                    finish();
                }

            }
        });
    }
}
