package com.app.dungcong.common.commonwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.dungcong.common.R;

/**
 * Title bar: back on the left, title in the middle, a text and an image on the right (both hidden
 * until set). The screens set every listener themselves.
 */
public class NormalTitleBar extends FrameLayout {
    private TextView tvBack;
    private TextView tvTitle;
    private TextView tvRight;
    private ImageView ivRight;

    public NormalTitleBar(Context context) {
        this(context, null);
    }

    public NormalTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.common_bar_normal, this);
        tvBack = (TextView) findViewById(R.id.ntb_back);
        tvTitle = (TextView) findViewById(R.id.ntb_title);
        tvRight = (TextView) findViewById(R.id.ntb_right_text);
        ivRight = (ImageView) findViewById(R.id.ntb_right_image);
    }

    public void setTitleText(String text) {
        tvTitle.setText(text);
    }

    // Replaces the back label, e.g. "取消".
    public void setLeftTitle(String text) {
        tvBack.setText(text);
    }

    public void setOnBackListener(OnClickListener listener) {
        tvBack.setOnClickListener(listener);
    }

    public void setRightTitle(String text) {
        tvRight.setText(text);
        tvRight.setVisibility(View.VISIBLE);
    }

    public void setRightTitleVisibility(boolean visible) {
        tvRight.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public String getRightText() {
        return tvRight.getText().toString();
    }

    public void setOnRightTextListener(OnClickListener listener) {
        tvRight.setOnClickListener(listener);
    }

    public void setRightImagSrc(int resId) {
        ivRight.setImageResource(resId);
        ivRight.setVisibility(View.VISIBLE);
    }

    // The right action, whichever of text or image the screen shows.
    public void setOnRightImagListener(OnClickListener listener) {
        ivRight.setOnClickListener(listener);
        tvRight.setOnClickListener(listener);
    }
}
