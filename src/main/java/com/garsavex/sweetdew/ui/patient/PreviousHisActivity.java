/*
 * Edits the past-history text of a patient record. The field is prefilled from a value kept in
 * SharedPreferences under "editContent". When an AddCaseBean.PHBean arrives in the intent, its
 * three enum groups become tappable chips in auto1 to auto3, and each chip's text is appended to
 * the field through the shared editStr buffer. Saving writes the non-empty text back to
 * SharedPreferences and returns it to the caller as the "editContent" extra with RESULT_OK. A
 * TextWatcher keeps a remaining-characters counter out of 100 and copies every edit into editStr,
 * so chip taps extend whatever the user typed.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.bean.AddCaseBean;
import com.garsavex.sweetdew.utils.SharedPreferencesUtil;
import com.garsavex.sweetdew.utils.Utils;
import com.garsavex.sweetdew.widget.AutoWrapLinearLayout;
import com.garsavex.sweetdew.widget.CommomDialog;

import java.util.List;

/**
 * -我的病历-过往史
 */

public class PreviousHisActivity extends BaseActivity {

    @Bind(com.app.dungcong.common.R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(R.id.auto1)
    AutoWrapLinearLayout auto1;
    @Bind(R.id.auto2)
    AutoWrapLinearLayout auto2;
    @Bind(R.id.auto3)
    AutoWrapLinearLayout auto3;
    @Bind(R.id.tv_commonly_used)
    TextView tvCommonlyUsed;
    @Bind(R.id.tv_drug_allergy)
    TextView tvDrugAllergy;
    @Bind(R.id.tv_family_history)
    TextView tvFamilyHistory;
    @Bind(R.id.edit_content)
    EditText editContent;
    @Bind(R.id.tv_clear)
    TextView tvClear;
    @Bind(R.id.tv_num)
    TextView tvNum;
    /**
     * Length of the stored text at startup, used only to compute the first counter value.
     */
    private int index;
    private AddCaseBean.PHBean phBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_previous_his;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Comma-separated text that chip taps build on. It is seeded from the stored text and
     * overwritten by the TextWatcher after every change.
     */
    String editStr = "";//点击相关内容不会覆盖之前的内容，自己拼接
    @Override
    public void initView() {
        // Read once; the back handler compares the field against this captured value, not against
        // later saves.
        final String editContentSp = SharedPreferencesUtil.getInstance().getString("editContent");
        phBean = (AddCaseBean.PHBean) getIntent().getSerializableExtra("addCaseBean");
        toolbar.setTitleText("既往史");
        toolbar.setRightTitle("保存");
        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks before leaving when the field differs from the saved value, or holds text
                // when nothing is saved.
                if (!editContent.getText().toString().equals(TextUtils.isEmpty(editContentSp) ? "" : editContentSp)) {
                    // A false confirm dismisses and finishes the activity, discarding the edit; a
                    // true confirm only dismisses, so the user stays to keep editing.
                    new CommomDialog(PreviousHisActivity.this, R.style.dialog, "放弃保存吗？                                       ", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (!confirm) {
                                finish();
                                dialog.dismiss();
                            }else {
                                dialog.dismiss();
                            }
                        }
                    }).setPositiveButton("继续").show();
                }else {
                    finish();
                }
            }
        });

        if (!TextUtils.isEmpty(editContentSp)){
            editContent.setText(editContentSp);
        }
        toolbar.setOnRightImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String main = editContent.getText().toString();
                // Only truly empty text is rejected; TextUtils.isEmpty does not trim, so
                // whitespace-only text is saved.
                if (TextUtils.isEmpty(main)) {
                    showToast("请输入既往史内容!");
                } else {
                    SharedPreferencesUtil.getInstance().putString("editContent",main);
                    // Reuses the launching intent as the result data, adding the text under the
                    // same "editContent" key used for storage.
                    Intent intent = getIntent();
                    Bundle bundle = new Bundle();
                    bundle.putString("editContent", main);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    Utils.hideKeybord(mContext, editContent);
                    finish();
                }
            }
        });
        // Without a PHBean no chips are built and the title stays 既往史.
        if (phBean != null) {
            toolbar.setTitleText(phBean.getName());
            // The groups are taken by position: 1 fills auto2, 2 fills auto3 and 0 fills auto1. A
            // list with fewer than three groups throws IndexOutOfBoundsException.
            List<AddCaseBean.PHBean.EnumsBean> enums = phBean.getEnums();


            AddCaseBean.PHBean.EnumsBean drug = enums.get(1);//药物过敏

            tvDrugAllergy.setText(drug.getName());
            for (int i = 0; i < drug.getEnums().size(); i++) {
                // Each chip is inflated from view_textview with no parent, and its first child is
                // the TextView that gets the text and listener.
                LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.view_textview, null);
                final TextView tv = (TextView) layout.getChildAt(0);
                tv.setText(drug.getEnums().get(i));
                auto2.addView(layout);
                tv.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Duplicates are detected by substring, not by whole entry. With editStr
                        // "AB,C", a chip "B" is ignored because "B" already occurs. With editStr
                        // "A", tapping "C" gives "A,C"; from empty it gives "C".
                        if (!editStr.contains(tv.getText().toString())){
                            if(editStr.length()>0){
                                editStr=editStr+","+ tv.getText().toString();
                            }else {
                                editStr=editStr+ tv.getText().toString();
                            }
                            // setText fires the TextWatcher, which updates the counter and copies
                            // the same text back into editStr; the cursor is then moved to the
                            // end.
                            editContent.setText(editStr);
                            editContent.setSelection(editContent.length());

                        }

                    }
                });
            }

            // Same append-and-dedupe behaviour as the drug allergy chips, for the family history
            // group.
            AddCaseBean.PHBean.EnumsBean eb = enums.get(2);//家族史

            List<String> enums1 = eb.getEnums();
            tvFamilyHistory.setText(eb.getName());
            for (int i = 0; i < enums1.size(); i++) {
                LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.view_textview, null);
                final TextView tv= (TextView) layout.getChildAt(0);
                tv.setText(enums1.get(i));
                auto3.addView(layout);
                tv.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!editStr.contains(tv.getText().toString())){
                            if(editStr.length()>0){
                                editStr=editStr+","+ tv.getText().toString();
                            }else {
                                editStr=editStr+ tv.getText().toString();
                            }
                            editContent.setText(editStr);
                            editContent.setSelection(editContent.length());

                        }

                    }
                });
            }

            // Same append-and-dedupe behaviour, for the commonly used group.
            AddCaseBean.PHBean.EnumsBean eb1 = enums.get(0);//常用自定义
            List<String> enums2 = eb1.getEnums();
            tvCommonlyUsed.setText(eb1.getName());
            for (int i = 0; i < enums2.size(); i++) {
                LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.view_textview, null);
                final TextView tv= (TextView) layout.getChildAt(0);
                tv.setText(enums2.get(i));
                auto1.addView(layout);
                tv.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!editStr.contains(tv.getText().toString())){
                            if(editStr.length()>0){
                                editStr=editStr+","+ tv.getText().toString();
                            }else {
                                editStr=editStr+ tv.getText().toString();
                            }
                            editContent.setText(editStr);
                            editContent.setSelection(editContent.length());

                        }

                    }
                });
            }
        }
        // The watcher is not attached yet, so the counter and editStr are set by hand here. For
        // stored "abc", index is 3 and the counter reads "97/100".
        if (!TextUtils.isEmpty(editContentSp)){
            editContent.setText(editContentSp);
            editContent.setSelection(editContentSp.length());
            index = editContentSp.length();
            tvNum.setText(100 - index + "/100");
            editStr = editContentSp;
        }
        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the text becomes empty the counter goes back to 100/100.
                if (!TextUtils.isEmpty(s.toString())){

                    // The length is counted after trimming, so "ab " shows 98/100, while the
                    // startup count uses the untrimmed length.
                    tvNum.setText(100 - s.toString().trim().length() + "/100");

                } else {
                    tvNum.setText("100/100");
                }

                // Keeps editStr identical to the field, including typed and deleted text, so later
                // chip taps append to what is shown.
                editStr=s.toString();
            }
        });
    }

    /**
     * Clearing the field fires the watcher, which resets the counter to 100/100 and editStr to
     * empty.
     */
    @OnClick(R.id.tv_clear)
    public void onViewClicked() {
        editContent.setText("");
    }
}
