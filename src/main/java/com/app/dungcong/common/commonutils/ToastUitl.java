/*
 * Shows toasts through the application context, so callers need no Context of their own;
 * BaseApplication.onCreate must have run first.
 */
package com.app.dungcong.common.commonutils;

import android.widget.Toast;

import com.app.dungcong.common.baseapp.BaseApplication;

/**
 * Toasts on the application context.
 */
public class ToastUitl {

    public static void showShort(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void show(String message, int duration) {
        Toast.makeText(BaseApplication.getAppContext(), message, duration).show();
    }
}
