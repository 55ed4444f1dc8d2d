/*
 * Shows a plain alert with a caller-supplied message and two buttons. The negative button only
 * dismisses the alert. The positive button opens the device's general Settings screen so the user
 * can grant access there.
 */
package com.garsavex.sweetdew.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

public class PermissionSettingDialog extends AlertDialog {
    public PermissionSettingDialog(Context context) {
        super(context);
    }

    public PermissionSettingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PermissionSettingDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Builds and shows a new dialog on each call and keeps no reference to it, so a second call
     * while one is open puts another dialog on top.
     */
    public static void show(Context context,String message){
        PermissionSettingDialog permissionSettingDialog = new PermissionSettingDialog(context);
        permissionSettingDialog.setMessage(message);
        permissionSettingDialog.setButton(BUTTON_NEGATIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        permissionSettingDialog.setButton(BUTTON_POSITIVE, "去授权", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Starts the activity from the dialog's own context; ACTION_SETTINGS opens the
                // Settings app's root screen, not a page specific to this app.
                permissionSettingDialog.getContext().startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        });
        permissionSettingDialog.show();
    }

}
