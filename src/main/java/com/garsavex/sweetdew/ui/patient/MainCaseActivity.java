/*
 * Lets the user fill in two free-text fields, whose titles may come from an
 * AddCaseBean.MAINSUITBean passed in the intent, and returns them to the caller. initView restores
 * earlier text from SharedPreferences, wires the toolbar's back and save actions, and keeps a
 * 100-character countdown under each field. onViewClicked empties a field from its clear button.
 * Saving needs both fields non-empty, writes each field and a combined summary to
 * SharedPreferences, and finishes with RESULT_OK. Leaving with changed text goes through a
 * confirmation dialog first.
 */
package com.garsavex.sweetdew.ui.patient;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.bean.AddCaseBean;
import com.garsavex.sweetdew.utils.SharedPreferencesUtil;
import com.garsavex.sweetdew.utils.Utils;
import com.garsavex.sweetdew.widget.CommomDialog;

import java.util.List;

/**
 * 现病史
 */

public class MainCaseActivity extends BaseActivity {

    @Bind(R.id.edit_zhu_su)
    EditText editZhuSu;
    @Bind(R.id.tv_zhusu_clear)
    TextView tvZhusuClear;
    @Bind(R.id.edit_medical_history)
    EditText editMedicalHistory;
    @Bind(R.id.tv_history_clear)
    TextView tvHistoryClear;
    @Bind(R.id.tv_history_num)
    TextView tvHistoryNum;
    @Bind(R.id.tv_zhusu_num)
    TextView tvZhusuNum;
    @Bind(com.app.dungcong.common.R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(R.id.tv_zhusu_title)
    TextView tvZhusuTitle;
    @Bind(R.id.tv_history_title)
    TextView tvHistoryTitle;

    /**
     * Starting lengths of the restored history text and first-field text; they seed the counters
     * and are only read inside initView.
     */
    private int index = 0;
    private int index1 = 0;
    /**
     * Null when the caller passed no "addCaseBean" extra; in that case the toolbar title and both
     * field titles are left unchanged.
     */
    private AddCaseBean.MAINSUITBean addCaseBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_case;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {


        addCaseBean = (AddCaseBean.MAINSUITBean)
                getIntent().getSerializableExtra("addCaseBean");
        if (addCaseBean!=null) {
            toolbar.setTitleText(addCaseBean.getName());
            // The enum list supplies the two field titles in order, so it must hold at least two
            // entries.
            List<String> enums = addCaseBean.getEnums();
            tvZhusuTitle.setText(enums.get(0));
            tvHistoryTitle.setText(enums.get(1));

        }


        // Captured as finals so the back listener below can compare the current text against what
        // was stored when the screen opened.
        final String editZhuSu = SharedPreferencesUtil.getInstance().getString("editZhuSu");
        final String editMedicalHistory = SharedPreferencesUtil.getInstance().getString("editMedicalHistory");

        if (!TextUtils.isEmpty(editZhuSu)) {
            this.editZhuSu.setText(editZhuSu);
        }

        if (!TextUtils.isEmpty(editMedicalHistory)) {
            this.editMedicalHistory.setText(editMedicalHistory);
        }


        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks before leaving when a field differs from its stored text, or holds text
                // when nothing is stored.
                if (!MainCaseActivity.this.editZhuSu.getText().toString().equals(TextUtils.isEmpty(editZhuSu) ? "" : editZhuSu)||
                        !MainCaseActivity.this.editMedicalHistory.getText().toString().equals(TextUtils.isEmpty(editMedicalHistory) ? "" : editMedicalHistory)) {
                    // In this dialog, confirm only dismisses it and keeps the user on the screen.
                    // The other choice finishes the activity and drops the edits. The run of
                    // spaces is part of the message text.
                    new CommomDialog(MainCaseActivity.this, R.style.dialog, "放弃保存吗？                                       ", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {

                            if (confirm){
                                dialog.dismiss();
                            }else{
                                finish();
                                dialog.dismiss();
                            }


                        }
                    }).setPositiveButton("继续").show();


                }else{
                      // Nothing differs from the stored text, so the screen closes without asking
                      // and without setting a result.
                      finish();
                }
            }
        });

        toolbar.setRightTitle("保存");
        toolbar.setOnRightImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String content1 = MainCaseActivity.this.editZhuSu.getText().toString();
                String content2 = MainCaseActivity.this.editMedicalHistory.getText().toString();

                // Both fields must hold text; otherwise nothing is stored, no result is set and a
                // toast is shown.
                if ((!TextUtils.isEmpty(content1))&&(!TextUtils.isEmpty(content2))) {

                    // The launching intent is reused as the result, so its original extras,
                    // including addCaseBean, go back to the caller along with the new ones.
                    Intent data = getIntent();
                    Bundle bundle = new Bundle();
                    bundle.putString("editZhuSu", MainCaseActivity.this.editZhuSu.getText().toString());
                    bundle.putString("editMedicalHistory", MainCaseActivity.this.editMedicalHistory.getText().toString());
                    SharedPreferencesUtil.getInstance().putString("editZhuSu", MainCaseActivity.this.editZhuSu.getText().toString());
                    SharedPreferencesUtil.getInstance().putString("editMedicalHistory", MainCaseActivity.this.editMedicalHistory.getText().toString());


                    // Builds the summary from the first field, a newline, then the history behind
                    // its label. For "cough" and "two days" the result is "cough\n现病史:two days".
                    // Both inner checks always pass here because of the outer condition.
                    String result = "";
                    if (!TextUtils.isEmpty(content1)) {
                        result = content1 + "\n";
                    }

                    if (!TextUtils.isEmpty(content2)) {
                        result += "现病史:" + content2;
                    }

                    // The same summary is saved under MainCaseStr as well as returned as
                    // resultStr.
                    SharedPreferencesUtil.getInstance().putString("MainCaseStr", result);

                    bundle.putString("resultStr", result);
                    data.putExtras(bundle);
                    MainCaseActivity.this.setResult(RESULT_OK, data);
                    // The keyboard is hidden for both fields before finishing.
                    Utils.hideKeybord(mContext,MainCaseActivity.this.editZhuSu);
                    Utils.hideKeybord(mContext,MainCaseActivity.this.editMedicalHistory);
                    MainCaseActivity.this.finish();
                } else{
                    MainCaseActivity.this.showToast("请输入完整的内容！");
                }

            }
        });




        // Restores the history text a second time, now placing the cursor at its end and setting
        // the counter. For 30 stored characters the counter reads "70/100". This runs before the
        // watcher is attached, so this setText does not trigger it.
        if (!TextUtils.isEmpty(editMedicalHistory)) {
            this.editMedicalHistory.setText(editMedicalHistory);
            this.editMedicalHistory.setSelection(editMedicalHistory.length());
            index = editMedicalHistory.length();
            tvHistoryNum.setText((100 - index) + "/100");
        }

        this.editMedicalHistory.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    // The counter shows characters left out of 100, counted on the trimmed text.
                    tvHistoryNum.setText((100 - s.toString().trim().length()) + "/100");
                } else {
                    // Empty text shows the full allowance.
                    tvHistoryNum.setText("100/100");
                }
            }
        });

        // Same restore for the first field, also done before its watcher is added.
        if (!TextUtils.isEmpty(editZhuSu)) {
            this.editZhuSu.setText(editZhuSu);
            this.editZhuSu.setSelection(editZhuSu.length());
            index1 = editZhuSu.length();
            tvZhusuNum.setText((100 - index1) + "/100");
        }

        this.editZhuSu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    // Same rule as the history counter: 100 minus the trimmed length.
                    tvZhusuNum.setText((100 - s.toString().trim().length()) + "/100");
                } else {
                    tvZhusuNum.setText("100/100");
                }
            }
        });

    }


    /**
     * Maps each clear button to its field. setText("") triggers that field's watcher, which resets
     * its counter to "100/100".
     */
    @OnClick({R.id.tv_history_clear, R.id.tv_zhusu_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_history_clear:
                editMedicalHistory.setText("");
                break;
            case R.id.tv_zhusu_clear:
                editZhuSu.setText("");
                break;
        }
    }


}
