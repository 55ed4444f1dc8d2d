/*
 * A full-width dialog with a content text and two text buttons. Each button cancels the dialog and
 * then calls its optional listener. The constructor inflates the layout and wires the buttons at
 * once, so the text setters can be called right after construction and before show().
 */
package com.garsavex.sweetdew.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.garsavex.sweetdew.R;

public class TipDialog extends Dialog {

    /**
     * Taken from the constructor's context, which must therefore be an Activity; any other Context
     * fails there with a ClassCastException.
     */
    private Activity activity;
    private TextView mTvContent;
    private TextView mTvLeft;
    private TextView mTvRight;

    private OnLeftClickListener onLeftClickListener;
    private OnExitListener onExitListener;

    public void setOnLeftClickListener(OnLeftClickListener onLeftClickListener) {
        this.onLeftClickListener = onLeftClickListener;
    }

    public void setOnExitListener(OnExitListener onExitListener) {
        this.onExitListener = onExitListener;
    }

    public TipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        activity = (Activity) context;
        initView(context);
    }

    private void initView(Context context) {
        setContentView(R.layout.dialog_tip);
        Display d = activity.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes(); //获取对话框当前的参数值
        // Only the width is changed, so the height stays whatever the window already had.
        p.width = d.getWidth(); //宽度设置为屏幕宽度
        getWindow().setAttributes(p);

        mTvContent = (TextView) findViewById(R.id.tv_content);
        mTvLeft = (TextView) findViewById(R.id.tv_cancel);
        mTvRight = (TextView) findViewById(R.id.tv_exit);

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() runs before the listener, so the dialog is already closing when the
                // callback starts, and any cancel listener set on the dialog fires as well.
                cancel();
                if(null != onLeftClickListener) {
                    onLeftClickListener.onClick();
                }
            }
        });

        findViewById(R.id.tv_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as the left button: close first, then the optional exit callback,
                // which is skipped when no listener was set.
                cancel();
                if(null != onExitListener) {
                    onExitListener.onExit();
                }
            }
        });
    }

    public void setRightText(String rightText) {
        mTvRight.setText(rightText);
    }

    public void setLeftText(String leftText) {
        mTvLeft.setText(leftText);
    }

    public void setContent(String content) {
        mTvContent.setText(content);
    }

    /**
     * Uses GONE rather than INVISIBLE, so the left button also stops taking up layout space;
     * nothing in this class makes it visible again.
     */
    public void setLeftInvisible() {
        mTvLeft.setVisibility(View.GONE);
    }

    public interface OnLeftClickListener {
        void onClick();
    }

    public interface OnExitListener {
        void onExit();
    }
}
