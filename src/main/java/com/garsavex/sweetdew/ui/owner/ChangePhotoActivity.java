/*
 * Screen for changing the phone number. A text watcher flags the phone field while its content is
 * not a valid mobile number. A 60-second countdown timer drives the label and enabled state of
 * time_button, and its callbacks write to the timeButton field set by the view binding.
 */
package com.garsavex.sweetdew.ui.owner;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.utils.Utils;

public class ChangePhotoActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(R.id.time_button)
    TextView timeButton;
    @Bind(R.id.edt_tel)
    EditText edtTel;
    @Bind(R.id.edt_code)
    EditText edtCode;
    private MyCountDownTimer myCountDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_photo;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        toolbar.setTitleText("更换手机号");
        toolbar.setRightTitle("确定");
        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // A 60000 ms total that ticks every 1000 ms gives about sixty onTick calls, one per
        // remaining second.
        myCountDownTimer = new MyCountDownTimer(60000, 1000);
        edtTel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, so the error marker appears as soon as the text stops
                // being a mobile number and clears once it is one again.
                edtTel.setError(Utils.isMobileNO(editable.toString()) ? null : "手机号格式不正确");
            }
        });
    }

    @OnClick(R.id.time_button)
    public void onViewClicked() {

    }

    private class MyCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    表示以毫秒为单位 的倒计时总数
         *                          例如 millisInFuture=1000 表示1秒
         * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick()方法
         *                          例如: countDownInterval =1000 ; 表示每1000毫秒调用一次onTick()
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The button stays disabled for the whole countdown, so it cannot be tapped again
            // while the count runs.
            timeButton.setEnabled(false);
            // Integer division shows whole seconds; for example, 42750 ms left displays 42 before
            // the resend text.
            timeButton.setText(millisUntilFinished / 1000 + "重新发送");
        }

        @Override
        public void onFinish() {
            // The null check covers a timer that finishes after unbind has cleared timeButton;
            // otherwise the label, the red colour and the enabled state are restored.
            if (timeButton != null) {
                timeButton.setText("重新发送验证码");
                timeButton.setTextColor(Color.parseColor("#ff4646"));
                timeButton.setEnabled(true);
            }
        }
    }
}
