/*
 * Lets the user build a repeat cycle from a count and a unit picked from 日, 周 and 月, and hands it
 * back to the calling screen. The minus and plus images step the count, which is held as text in
 * editEveryTime. The unit text opens DialogDosage, and the dialog's choice is written into
 * txtDate. Save joins the count text and the unit text and returns them under "UNIT_CYCLE" with
 * RESULT_OK.
 */
package com.garsavex.sweetdew.ui.home.recipe;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.widget.dialog.DialogDosage;

import java.util.ArrayList;
import java.util.List;

public class CustomCycleActivity extends BaseActivity {

    @Bind(com.app.dungcong.common.R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(R.id.img_cut)
    ImageView imgCut;
    @Bind(R.id.edit_every_time)
    EditText editEveryTime;
    @Bind(R.id.img_add)
    ImageView imgAdd;
    @Bind(R.id.txt_date)
    TextView txtDate;
    /**
     * Unit choices for the dialog, filled in initView; the dialog receives them in this order.
     */
    List<String> dosageList = new ArrayList<>();

    @Override
    public void initView() {
        toolbar.setTitleText("自定义周期");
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
                // The two texts are joined as typed, so "3" and "周" give "3周". The result is empty
                // only when both are empty; save then does nothing and the screen stays open.
                String unitCycle = editEveryTime.getText().toString() + txtDate.getText().toString();
                if (!TextUtils.isEmpty(unitCycle)) {
                    // The launching Intent is reused as the result, so the extras it arrived with
                    // go back together with UNIT_CYCLE.
                    Intent intent = getIntent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("UNIT_CYCLE", unitCycle);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        dosageList.add("日");
        dosageList.add("周");
        dosageList.add("月");
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Returns the parsed value, or -1 when the text is not a whole number, e.g. "", "2.5" or
     * "3000000000". A typed "-4" parses to -4, which is below both counter guards.
     */
    private int parseCount(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_custom_cycle;
    }

    @OnClick({R.id.img_cut, R.id.img_add, R.id.txt_date})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_cut:
                // Text that is not a whole number counts as -1 and is left alone. The guard
                // keeps the count at 0 or above.
                int asInt = parseCount(editEveryTime.getText().toString());
                if (asInt < 1)
                    return;
                asInt--;
                editEveryTime.setText(String.valueOf(asInt));
                break;
            // Plus accepts 0, so "0" becomes "1" and "4" becomes "5".
            case R.id.img_add:
                int asInt2 = parseCount(editEveryTime.getText().toString());
                if (asInt2 < 0)
                    return;
                asInt2++;
                editEveryTime.setText(String.valueOf(asInt2));
                break;
            case R.id.txt_date:
                // A new dialog is built on each tap and is given the unit list and the current
                // unit text.
                DialogDosage dialogDateShow = new DialogDosage();
                dialogDateShow.dialogShow(this, dosageList, txtDate.getText().toString(), "子页面");
                dialogDateShow.setOnSelectedListener(new DialogDosage.OnSelectedListener() {
                    @Override
                    public void getData(String content) {
                        txtDate.setText(content);
                    }
                });
                break;
        }

    }
}
