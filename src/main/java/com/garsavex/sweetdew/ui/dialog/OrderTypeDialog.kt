/*
 * Shows the order-type layout as a dialog that ignores taps outside it and attaches no listeners
 * of its own.
 */
package com.garsavex.sweetdew.ui.dialog

import android.app.Dialog
import android.content.Context

import com.garsavex.sweetdew.R

class OrderTypeDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    init {
        setContentView(R.layout.dialog_order_type)
        setCanceledOnTouchOutside(false)
    }
}
