/*
 * Modal notice whose confirm button stores showDialog as false in shared preferences and then
 * closes it; tapping outside the dialog does not dismiss it.
 */
package com.garsavex.sweetdew.ui.dialog

import android.app.Dialog
import android.content.Context
import android.widget.TextView

import com.garsavex.sweetdew.R
import com.garsavex.sweetdew.utils.SharedPreferencesUtil

class OffLineDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    init {
        setContentView(R.layout.dialog_off_line)
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // Cancelling the dialog any other way, such as with the back key, skips this write.
            SharedPreferencesUtil.getInstance().putBoolean("showDialog", false)
            cancel()
        }
        setCanceledOnTouchOutside(false)
    }
}
