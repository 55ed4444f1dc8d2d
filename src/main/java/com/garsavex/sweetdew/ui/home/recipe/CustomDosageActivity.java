/*
 * Lets the user compose a dosage phrase from a count, a unit picked from 日, 小时, 周 and 月, and a
 * second count, then returns it to the calling screen. The two counters each have a minus and a
 * plus image, handled in onViewClicked. The unit text opens DialogDosage, and the dialog's pick is
 * written into txtDate. Save joins the first count, the unit, the second count and the fixed
 * suffix 次, and returns the string under "DAY_UNIT" with RESULT_OK.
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

public class CustomDosageActivity extends BaseActivity {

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
    @Bind(R.id.img_cut_unit)
    ImageView imgCutUnit;
    @Bind(R.id.edit_unit)
    EditText editUnit;
    @Bind(R.id.img_add_unit)
    ImageView imgAddUnit;
    /**
     * The four unit labels, in the order the dialog receives them; filled in initView.
     */
    List<String> dosageList = new ArrayList<>();

    @Override
    public void initView() {
        toolbar.setTitleText("自定义用量");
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
                // "2", "日" and "3" give "2日3次". Because 次 is always appended, the string is never
                // empty, so save always returns a result, even "次" alone when every field is
                // blank.
                String dayUnit = editEveryTime.getText().toString() + txtDate.getText().toString() + editUnit.getText().toString() + "次";
                if (!TextUtils.isEmpty(dayUnit)) {
                    Intent intent = getIntent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("DAY_UNIT", dayUnit);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        dosageList.add("日");
        dosageList.add("小时");
        dosageList.add("周");
        dosageList.add("月");
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Returns the parsed value, or -1 for text that is not a whole number, such as "" or "1.5".
     * The counter handlers treat -1 as leave the field alone.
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
        return R.layout.activity_custom_dosage;
    }

    @OnClick({R.id.img_cut, R.id.img_add, R.id.txt_date, R.id.img_cut_unit, R.id.img_add_unit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_cut:
                // Text in a counter field that is not a whole number counts as -1 and is left
                // alone. Decrements stop at 0.
                int asInt = parseCount(editEveryTime.getText().toString());
                if (asInt < 1)
                    return;
                asInt--;
                editEveryTime.setText(String.valueOf(asInt));
                break;
            // Plus on the first counter accepts 0, so "0" becomes "1".
            case R.id.img_add:
                int asInt1 = parseCount(editEveryTime.getText().toString());
                if (asInt1 < 0)
                    return;
                asInt1++;
                editEveryTime.setText(String.valueOf(asInt1));
                break;
            // The second counter follows the same rules on editUnit: minus takes "1" to "0" and
            // then does nothing more.
            case R.id.img_cut_unit:
                int asInt2 = parseCount(editUnit.getText().toString());
                if (asInt2 < 1)
                    return;
                asInt2--;
                editUnit.setText(String.valueOf(asInt2));
                break;
            // Plus on editUnit turns "2" into "3"; text that does not parse, or parses below 0, is
            // left unchanged.
            case R.id.img_add_unit:
                int asInt3 = parseCount(editUnit.getText().toString());
                if (asInt3 < 0)
                    return;
                asInt3++;
                editUnit.setText(String.valueOf(asInt3));
                break;
            case R.id.txt_date:
                // A new dialog is built on each tap and is given the four labels and the current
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
