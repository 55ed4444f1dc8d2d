/*
 * Shows a centred dialog whose title is the given string, sized to four fifths of the screen
 * width, with two buttons that each only close it; nothing is reported back to the caller.
 */
package com.garsavex.sweetdew.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.dungcong.common.baseapp.ScreenUtil;
import com.garsavex.sweetdew.R;

/**
 *
 * 删除dialog
 */

public class DialogDeleteSure {


    public void showDialog(Context context,String str){
        final android.app.Dialog dialog = new android.app.Dialog(context, R.style.msg_dialog);
        dialog.setContentView(R.layout.dialog_delete_sure);
        final TextView txt_close = (TextView) dialog.findViewById(R.id.txt_close);
        final TextView txt_title = (TextView)dialog.findViewById(R.id.txt_title);
        final TextView txt_ok = (TextView)dialog.findViewById(R.id.txt_ok);
        final LinearLayout ly_top = (LinearLayout) dialog
                .findViewById(R.id.ly_top);

        txt_title.setText(str);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ly_top.getLayoutParams();
        // Multiplying before dividing keeps integer precision: a 1080 px screen width gives 1080 *
        // 4 / 5 = 864 px for the dialog body.
        params.width = ScreenUtil.screenWidth * 4 / 5;
        ly_top.setLayoutParams(params);


        txt_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();

            }

        });

        txt_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
