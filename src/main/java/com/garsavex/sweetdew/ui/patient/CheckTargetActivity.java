/*
 * Screen where the user enters check indicators and hands them back to the caller: body
 * temperature, weight, heart rate, systolic and diastolic pressure, and free text. initView
 * restores the last saved values from SharedPreferencesUtil into the edit fields, relabels the
 * fields from an INSPINDEXBean passed in the intent when one is present, and wires the toolbar.
 * The toolbar's right button writes the six values back to preferences under the same keys, builds
 * a labelled summary, attaches both to the result intent and finishes. A text watcher keeps a
 * remaining-character counter for the free-text field.
 */
package com.garsavex.sweetdew.ui.patient;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.bean.AddCaseBean;
import com.garsavex.sweetdew.utils.SharedPreferencesUtil;

import java.util.List;

public class CheckTargetActivity extends BaseActivity {


    /**
     * Optional definition read from the "addCaseBean" extra. When present it supplies the screen
     * title and, with exactly six enums, the six field labels.
     */
    private AddCaseBean.INSPINDEXBean inspindexBean;

    @Bind(com.app.dungcong.common.R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(R.id.tv_body_temperature_title)
    TextView tvBodyTemperatureTitle;
    @Bind(R.id.edit_body_temperature)
    EditText editBodyTemperature;
    @Bind(R.id.tv_weight_title)
    TextView tvWeightTitle;
    @Bind(R.id.edit_weight)
    EditText editWeight;
    @Bind(R.id.tv_heart_rate_title)
    TextView tvHeartRateTitle;
    @Bind(R.id.edit_heart_rate)
    EditText editHeartRate;
    @Bind(R.id.tv_pressure_title)
    TextView tvPressureTitle;
    @Bind(R.id.edit_pressure)
    EditText editPressure;
    @Bind(R.id.tv_diastolic_title)
    TextView tvDiastolicTitle;
    @Bind(R.id.edit_diastolic)
    EditText editDiastolic;
    @Bind(R.id.tv_more_title)
    TextView tvMoreTitle;
    @Bind(R.id.edit_more)
    EditText editMore;
    @Bind(R.id.tv_num)
    TextView tvNum;
    /**
     * Length of the restored free text, used only to compute the initial counter.
     */
    private int index;

    @Override
    public void initView() {
        // These keys are the same ones the save handler writes, so values entered last time
        // reappear on the next opening. A null or empty value fails the isEmpty checks below and
        // leaves the field as laid out.
        String stringBody = SharedPreferencesUtil.getInstance().getString("editBodyTemperature");
        String stringWeight = SharedPreferencesUtil.getInstance().getString("editWeight");
        String stringHeartRate = SharedPreferencesUtil.getInstance().getString("heartRate");
        String stringPressure = SharedPreferencesUtil.getInstance().getString("pressure");
        String stringDiastolic = SharedPreferencesUtil.getInstance().getString("diastolic");
        String stringMore = SharedPreferencesUtil.getInstance().getString("more");

        inspindexBean = (AddCaseBean.INSPINDEXBean) getIntent().getSerializableExtra("addCaseBean");
        // Default title and save label. The title is replaced further down when a bean was passed
        // in.
        toolbar.setTitleText("检查指标");
        toolbar.setRightTitle("保存");
        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        if (!TextUtils.isEmpty(stringBody)) {
            editBodyTemperature.setText(stringBody);
        }
        if (!TextUtils.isEmpty(stringWeight)) {
            editWeight.setText(stringWeight);
        }
        if (!TextUtils.isEmpty(stringHeartRate)) {
            editHeartRate.setText(stringHeartRate);
        }
        if (!TextUtils.isEmpty(stringPressure)) {
            editPressure.setText(stringPressure);
        }
        if (!TextUtils.isEmpty(stringDiastolic)) {
            editDiastolic.setText(stringDiastolic);
        }
        if (!TextUtils.isEmpty(stringMore)) {
            editMore.setText(stringMore);
        }
        // Values are persisted first, then summarised, then returned. finish() closes the screen
        // only after the result is set.
        toolbar.setOnRightImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //体温
                String stringBodyTemperature = editBodyTemperature.getText().toString();
                //体重
                String stringWeight1 = editWeight.getText().toString();
                //心率
                String stringHeartRate1 = editHeartRate.getText().toString();
                //收缩压
                String stringPressure1 = editPressure.getText().toString();
                //舒张压
                String stringDiastolic1 = editDiastolic.getText().toString();
                //其他
                String stringMore1 = editMore.getText().toString();
                SharedPreferencesUtil.getInstance().putString("editBodyTemperature", stringBodyTemperature);
                SharedPreferencesUtil.getInstance().putString("editWeight", stringWeight1);
                SharedPreferencesUtil.getInstance().putString("heartRate", stringHeartRate1);
                SharedPreferencesUtil.getInstance().putString("pressure", stringPressure1);
                SharedPreferencesUtil.getInstance().putString("diastolic", stringDiastolic1);
                SharedPreferencesUtil.getInstance().putString("more", stringMore1);

                // Example: temperature "36.5", weight "60" and everything else empty gives
                // "体温:36.5度\n体重:60kg\n". Empty fields add nothing, and the free text is appended
                // last with no label or newline. The first clause assigns instead of appending,
                // which has the same effect because resultStr starts empty.
                String resultStr = "";
                if (!TextUtils.isEmpty(stringBodyTemperature)) {
                    resultStr = "体温:" + stringBodyTemperature + "度\n";
                }
                if (!TextUtils.isEmpty(stringWeight1)) {
                    resultStr += "体重:" + stringWeight1 + "kg\n";
                }
                if (!TextUtils.isEmpty(stringHeartRate1)) {
                    resultStr += "心率:" + stringHeartRate1 + "bpm\n";
                }
                if (!TextUtils.isEmpty(stringPressure1)) {
                    resultStr += "收缩压:" + stringPressure1 + "mmhg\n";
                }
                if (!TextUtils.isEmpty(stringDiastolic1)) {
                    resultStr += "舒张压:" + stringDiastolic1 + "mmhg\n";
                }
                if (!TextUtils.isEmpty(stringMore1)) {
                    resultStr += stringMore1;
                }
                // The combined summary is also persisted under "CheckTarget", separate from the
                // per-field keys.
                SharedPreferencesUtil.getInstance().putString("CheckTarget", resultStr);

                // Reusing the launching intent means the result also carries its original extras,
                // such as "addCaseBean", alongside the new ones. -1 is Activity.RESULT_OK.
                Intent setIntent = getIntent();
                Bundle bundle = new Bundle();
                bundle.putString("resultStr", resultStr);
                bundle.putString("editBodyTemperature", stringBodyTemperature);
                bundle.putString("editWeight", stringWeight1);
                bundle.putString("heartRate", stringHeartRate1);
                bundle.putString("pressure", stringPressure1);
                bundle.putString("diastolic", stringDiastolic1);
                bundle.putString("more", stringMore1);
                setIntent.putExtras(bundle);
                setResult(-1, setIntent);
                finish();
            }
        });
        if (inspindexBean != null) {
            toolbar.setTitleText(inspindexBean.getName());
            List<String> enums = inspindexBean.getEnums();
            // Labels are replaced only when there are exactly six enums, mapped by position:
            // temperature, weight, heart rate, systolic, diastolic, other. Any other count keeps
            // the layout's labels.
            if (enums.size() == 6) {
                tvBodyTemperatureTitle.setText(enums.get(0));
                tvWeightTitle.setText(enums.get(1));
                tvHeartRateTitle.setText(enums.get(2));
                tvPressureTitle.setText(enums.get(3));
                tvDiastolicTitle.setText(enums.get(4));
                tvMoreTitle.setText(enums.get(5));
            }
        }
        // Moves the cursor to the end of the restored text and shows the remaining count. For
        // example, 30 restored characters show "70/100".
        if (!TextUtils.isEmpty(stringMore)) {
            editMore.setText(stringMore);
            editMore.setSelection(stringMore.length());
            index = stringMore.length();
            tvNum.setText(100 - index + "/100");
        }
        //显示剩余可输入字数
        editMore.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter uses the trimmed length, so "ab  " counts as 2 and shows "98/100".
                // An empty field resets it to "100/100".
                if (!TextUtils.isEmpty(editable.toString())) {
                    int length = editable.toString().trim().length();
                    tvNum.setText(100 - length + "/100");
                } else {
                    tvNum.setText("100/100");
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_target;
    }

    @Override
    public void initPresenter() {

    }
}
