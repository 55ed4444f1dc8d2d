/*
 * Asks for a mobile number in a centred dialog and passes it to OnInviteListener only when the
 * text is non-empty and Utils.isMobile accepts it. Either button closes the dialog, so rejected
 * input ends with no callback and no message.
 */
package com.garsavex.sweetdew.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.dungcong.common.baseapp.ScreenUtil;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.utils.Utils;

public class DialogMobileInput {

    /**
     * Optional: while it is null, a valid number is simply dropped.
     */
    private OnInviteListener onInviteListener;

    public void setOnInviteListener(DialogMobileInput.OnInviteListener onInviteListener) {
        this.onInviteListener = onInviteListener;
    }

    public void showDialog(Context context){
        final android.app.Dialog dialog = new android.app.Dialog(context, R.style.msg_dialog);
        dialog.setContentView(R.layout.dialog_mobile_input);
        final TextView txt_close = (TextView) dialog.findViewById(R.id.txt_close);
        final TextView txt_title = (TextView)dialog.findViewById(R.id.txt_title);
        final TextView txt_ok = (TextView)dialog.findViewById(R.id.txt_ok);
        final EditText input_phone = (EditText) dialog.findViewById(R.id.input_phone);
        final LinearLayout ly_top = (LinearLayout) dialog
                .findViewById(R.id.ly_top);


        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ly_top.getLayoutParams();
        // Integer arithmetic: a 720 px screen width gives 720 * 4 / 5 = 576 px.
        params.width = ScreenUtil.screenWidth * 4 / 5;
        ly_top.setLayoutParams(params);


        txt_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();

            }

        });

        txt_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The checks run in order: empty text, then number format, then listener presence.
                // Only text that passes all three reaches onInvite, and dismiss runs afterwards on
                // every path.
                if(!TextUtils.isEmpty(input_phone.getText().toString())){
                    if(Utils.isMobile(input_phone.getText().toString())){
                        if(onInviteListener != null) onInviteListener.onInvite(input_phone.getText().toString());
                    }

                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public interface OnInviteListener{
        void onInvite(String mobile);
    }
}
