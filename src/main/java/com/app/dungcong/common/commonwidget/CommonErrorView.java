package com.app.dungcong.common.commonwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.app.dungcong.common.R;

/**
 * Error / no-data panel with a refresh button (ids iv_image, tv_title_error, btn_refresh) and a
 * loading state. Hidden until show().
 */
public class CommonErrorView extends FrameLayout {
    private View errorContent;
    private View loading;
    private View btnRefresh;

    public CommonErrorView(Context context) {
        this(context, null);
    }

    public CommonErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.common_error_view, this);
        errorContent = findViewById(R.id.common_error_content);
        loading = findViewById(R.id.common_error_loading);
        btnRefresh = findViewById(R.id.btn_refresh);
        setVisibility(View.GONE);
    }

    // Shows the error content (picture, text, refresh button).
    public void show() {
        loading.setVisibility(View.GONE);
        errorContent.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    // Shows the spinner in place of the error content, e.g. after refresh was tapped.
    public void startLoading() {
        errorContent.setVisibility(View.GONE);
        loading.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
    }

    public void setRefrshBtClickListner(OnClickListener listener) {
        btnRefresh.setOnClickListener(listener);
    }

    // Drops the refresh listener (it holds the screen).
    public void clean() {
        btnRefresh.setOnClickListener(null);
    }
}
