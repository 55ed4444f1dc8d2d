/*
 * Shows the app's loading layout in a dialog of the given theme, which taps outside it do not
 * close.
 */
package com.app.dungcong.common.base

import android.app.Dialog
import android.content.Context

import com.app.dungcong.common.R

class MyLoadingDialog(context: Context, themeResId: Int) : Dialog(context, themeResId){
    init {
        setContentView(R.layout.dialog_app_loading)
        setCanceledOnTouchOutside(false)

    }
}
