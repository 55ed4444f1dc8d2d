/*
 * Edits a doctor's-advice summary and a revisit time, both restored from the SharedPreferences
 * keys "Summary" and "checkTime". The time is chosen in a two-column wheel dialog fed from the
 * "addCaseBean" extra, and its two callbacks build the time text in stringTime. Saving requires
 * both values to be non-empty. It stores them plus a combined string under "SummaryStr" and
 * returns all three in the result bundle with RESULT_OK. A counter shows how many of 1000
 * characters remain.
 */
package com.garsavex.sweetdew.ui.home;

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
import com.garsavex.sweetdew.utils.SharedPreferencesUtil;
import com.garsavex.sweetdew.widget.dialog.DialogWheelChoose;

import java.util.ArrayList;

public class SummaryActivity extends BaseActivity {
    @Bind(com.app.dungcong.common.R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(R.id.txt_check_time)
    TextView txtCheckTime;
    @Bind(R.id.edit_summary)
    EditText editSummary;
    @Bind(R.id.tv_num)
    TextView tvNum;
    /**
     * The first two inner lists are the wheel dialog's two columns.
     */
    private ArrayList<ArrayList<String>> revistList;
    /**
     * Set only from the restored summary's length, to seed the counter.
     */
    private int index;
    /**
     * Collects the first wheel value until the second callback completes and resets it.
     */
    private String stringTime = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_summaryl;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        toolbar.setTitleText("医嘱小结");
        toolbar.setRightTitle("保存");
        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        String checkTime = SharedPreferencesUtil.getInstance().getString("checkTime");
        String summary =SharedPreferencesUtil.getInstance().getString("Summary");
        revistList = (ArrayList<ArrayList<String>>) getIntent().getSerializableExtra("addCaseBean");
        // Only null is skipped, so a stored empty string still overwrites the view.
        if (checkTime!=null){
            txtCheckTime.setText(checkTime);
        }
        if (summary!=null){
            editSummary.setText(summary);
        }
        toolbar.setOnRightImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The save action reads the current view contents, not the restored preference
                // values.
                String summary = editSummary.getText().toString();
                String time = txtCheckTime.getText().toString();
                if (TextUtils.isEmpty(summary)){
                    showToast("请输入内容!");
                    return;
                }
                if (TextUtils.isEmpty(time)){
                    showToast("请选择复诊时间!");
                    return;
                }
                SharedPreferencesUtil.getInstance().putString("checkTime",time);
                SharedPreferencesUtil.getInstance().putString("Summary",summary);
                // With time "X" and summary "abc", str becomes "下次复诊时间:X\nabc".
                String str ="";
                if (!TextUtils.isEmpty(time)){
                    str += "下次复诊时间:"+time+"\n";
                }
                if (!TextUtils.isEmpty(summary)){
                    str += summary;
                   }
                SharedPreferencesUtil.getInstance().putString("SummaryStr",str);
                // The launching intent is reused as the result, with the three values added as
                // extras.
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                bundle.putString("resultStr",str);
                bundle.putString("checkTime",time);
                bundle.putString("Summary",summary);
                intent.putExtras(bundle);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        // A restored 12-character summary puts the cursor at its end and shows "988/1000".
        if (!TextUtils.isEmpty(summary)){
            editSummary.setText(summary);
            editSummary.setSelection(summary.length());
            index = summary.length();
            tvNum.setText(1000 - index+ "/1000");
        }
        editSummary.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString())){
                    // Counts the trimmed length, so leading and trailing spaces are not counted.
                    // Clearing the box shows the full count again.
                    tvNum.setText(1000 - editable.toString().trim().length() + "/1000");
                } else {
                    tvNum.setText("1000/1000");
                }
            }
        });
    }
    @OnClick(R.id.txt_check_time)
    public void onViewClicked() {
        // Needs revistList from the intent with at least two entries; an empty list means the tap
        // does nothing.
        if (!revistList.isEmpty()){
            DialogWheelChoose dialogWheelChoose = new DialogWheelChoose();
            dialogWheelChoose.dialogShow(this,revistList.get(0),revistList.get(1));
            dialogWheelChoose.setOnSelectedListener(new DialogWheelChoose.OnSelectedListener() {
                @Override
                public void getData(String string) {
                    // The first selection is appended here and completed by the second callback.
                    stringTime = stringTime + string;
                }
            });
            dialogWheelChoose.setOnSelectedListener2(new DialogWheelChoose.OnSelectedListener2() {
                @Override
                public void getData2(String string) {
                    // If the first value was "无", only "无" is shown and the second value is
                    // dropped.
                    if (stringTime.equals("无")){
                        txtCheckTime.setText("无");
                    }else{
                        stringTime = stringTime + string;
                        //修改复诊时间
                        txtCheckTime.setText(stringTime);
                    }
                    // Reset so the next pick starts from an empty string.
                    stringTime = "";
                }
            });
        }
    }

}
