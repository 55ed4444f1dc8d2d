/*
 * Lets the user pick a sex with two radio buttons and hands the choice back to the caller.
 * initView preselects a button from the int "sex" extra. The title bar's right action sends the
 * checked button's label back under "sex" with RESULT_OK, while back just finishes.
 */
package com.garsavex.sweetdew.ui.owner.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.garsavex.sweetdew.R;

public class SetSexActivity extends BaseActivity {
    @Bind(com.app.dungcong.common.R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(R.id.btn_man)
    RadioButton btnMan;
    @Bind(R.id.btn_women)
    RadioButton btnWomen    ;
    @Bind(R.id.radio_group)
    RadioGroup radioGroup;
    @Override
    public void initView() {
        // -999 means the extra is absent and leaves both buttons unchecked; 1 checks the man
        // button, and any other value, such as 0 or 2, checks the women button.
        int sex = getIntent().getIntExtra("sex",-999);
        if (sex!=-999){
            if(sex==1){
                radioGroup.check(R.id.btn_man);
            }else{
                radioGroup.check(R.id.btn_women);
            }
        }
        toolbar.setTitleText("选择性别");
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
                // With nothing checked the id is -1, so no view is found and the tap does nothing;
                // the screen stays open.
                RadioButton radioButton = (RadioButton) radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
                if (radioButton == null) {
                    return;
                }
                //返回所选性别
                Intent intent = getIntent();
                Bundle bundle=new Bundle();
                // The button's visible text is returned, not the int code the screen was opened
                // with, and putExtras overwrites the caller's "sex" value in the reused intent.
                bundle.putSerializable("sex",radioButton.getText().toString());
                intent.putExtras(bundle);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_sex;
    }
}
