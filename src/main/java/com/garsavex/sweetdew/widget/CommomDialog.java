/*
 * Shows a confirm dialog whose two buttons both go to one OnCloseListener, with confirm true only
 * for the submit button; the dialog stays open until the listener dismisses it.
 */
package com.garsavex.sweetdew.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garsavex.sweetdew.R;

/**
 * 确认对话框: a message with cancel and positive buttons; both report to OnCloseListener
 * (confirm = positive) and leave dismissing to it.
 */
public class CommomDialog extends Dialog implements View.OnClickListener {

    private String content;
    private String positiveName;
    private OnCloseListener listener;

    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    /**
     * The fields are read in onCreate, which runs on the first show, so this must be called before
     * that; without it the layout's own button text stays.
     */
    public CommomDialog setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        TextView submit = (TextView) findViewById(R.id.tv_submit);
        if (positiveName != null) {
            submit.setText(positiveName);
        }
        submit.setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Any other clicked view, here only the cancel button, reports false.
            listener.onClick(this, v.getId() == R.id.tv_submit);
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
