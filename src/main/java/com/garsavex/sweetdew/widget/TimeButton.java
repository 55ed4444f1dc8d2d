/*
 * Counts down on a disabled button and rebuilds the label on each tick. A non-null timer marks a
 * running countdown, and onClick, onDestroy and setTextBefore all test it. The saved pair in the
 * static map holds the remaining time and the moment it was saved; onCreate subtracts the time
 * passed since then and clears the map, so a saved countdown resumes only once.
 */
package com.garsavex.sweetdew.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.garsavex.sweetdew.app.AppApplication;

import java.util.HashMap;

/**
 * 倒计时按钮: a click, once setIs_click(true), runs the outer click listener and then counts down
 * lenght ms, disabled, showing textAfter + seconds + ")". onDestroy keeps the time left in
 * AppApplication.map so that onCreate of the next screen instance resumes it.
 */
public class TimeButton extends Button implements View.OnClickListener {

    private static final String TIME = "time";
    private static final String CTIME = "ctime";

    private long lenght = 60 * 1000;
    private String textAfter = "重新获取(";
    private String textBefore = "获取验证码";
    private boolean is_click = false;
    private OnClickListener mOnclickListener;
    private CountDownTimer timer;
    private long timeLeft;

    public TimeButton(Context context) {
        this(context, null);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This view registers itself as the real listener, while the override below only stores
        // the caller's listener, so every click passes through onClick.
        super.setOnClickListener(this);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        mOnclickListener = l;
    }

    @Override
    public void onClick(View v) {
        if (mOnclickListener != null) {
            mOnclickListener.onClick(v);
        }
        // The timer == null test keeps a second click from starting a second countdown.
        if (is_click && timer == null) {
            start(lenght);
        }
    }

    private void start(long millis) {
        setEnabled(false);
        timeLeft = millis;
        setText(textAfter + millis / 1000 + ")");
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeft = millisUntilFinished;
                // The +999 rounds up, so 59990 ms left shows 60 rather than 59, and 1 ms shows 1.
                setText(textAfter + (millisUntilFinished + 999) / 1000 + ")");
            }

            @Override
            public void onFinish() {
                timer = null;
                setEnabled(true);
                setText(textBefore);
            }
        };
        timer.start();
    }

    /**
     * 恢复上次未完成的倒计时
     */
    public void onCreate(Bundle bundle) {
        if (AppApplication.map == null || !AppApplication.map.containsKey(TIME)) {
            return;
        }
        // Example: 40000 ms saved and the screen reopened 15000 ms later leaves 25000. If 40000 ms
        // or more have passed, left is at most 0 and nothing restarts.
        long left = AppApplication.map.get(TIME) - (System.currentTimeMillis() - AppApplication.map.get(CTIME));
        // This clears the whole map, including any other keys, and the countdown resumes only
        // once.
        AppApplication.map.clear();
        if (left > 0) {
            start(left);
        }
    }

    /**
     * 保存剩余时间并停止计时
     */
    public void onDestroy() {
        // Nothing is saved when no countdown runs, so a finished countdown is never resumed.
        if (timer == null) {
            return;
        }
        if (AppApplication.map == null) {
            AppApplication.map = new HashMap<>();
        }
        AppApplication.map.put(TIME, timeLeft);
        AppApplication.map.put(CTIME, System.currentTimeMillis());
        timer.cancel();
        timer = null;
    }

    public TimeButton setTextAfter(String textAfter) {
        this.textAfter = textAfter;
        return this;
    }

    public TimeButton setTextBefore(String textBefore) {
        this.textBefore = textBefore;
        // The label changes only while idle; during a countdown the ticks own the text.
        if (timer == null) {
            setText(textBefore);
        }
        return this;
    }

    public TimeButton setLenght(long lenght) {
        this.lenght = lenght;
        return this;
    }

    public void setIs_click(boolean is_click) {
        this.is_click = is_click;
    }
}
