/*
 * Shows a dialog pinned to the bottom of the screen at full width.
 */
package com.garsavex.sweetdew.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 底部弹出的对话框: full width at the bottom of the screen; the theme supplies the slide animation.
 */
public class BottomSlideDialog extends Dialog {

    public BottomSlideDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void setContentView(View view) {
        // Gravity and width are set only after the content is in place, and only in this View
        // overload; the other setContentView overloads keep the theme's window placement.
        super.setContentView(view);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }
}
