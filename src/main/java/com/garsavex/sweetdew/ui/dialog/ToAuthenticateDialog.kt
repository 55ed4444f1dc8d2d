/*
 * Modal prompt whose confirm button switches the hosting MainActivity to page 3 and then closes
 * the dialog.
 */
package com.garsavex.sweetdew.ui.dialog

import android.app.Dialog
import android.content.Context
import android.widget.TextView

import com.garsavex.sweetdew.R
import com.garsavex.sweetdew.ui.MainActivity

class ToAuthenticateDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    init {
        setContentView(R.layout.dialog_to_authenticate)
        setCanceledOnTouchOutside(false)
        // The dialog must be built with a MainActivity as its context, because any other context
        // makes the cast throw when confirm is tapped.
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            (context as MainActivity).setCurrentPage(3)
            cancel()
        }
    }
}
