/*
 * Builds a TipDialog with R.style.dialog, sets its texts and dismissal rules, and shows it. The
 * dialog is returned already visible, so callers can attach their own button handling.
 */
package com.garsavex.sweetdew.utils

import android.content.Context

import com.garsavex.sweetdew.R
import com.garsavex.sweetdew.ui.dialog.TipDialog

// 创建 dialog
class DialogUtil {
    /**
     * isFromHome picks one of two fixed messages, and the buttons always read cancel and certify.
     * Touching outside does not dismiss the dialog.
     */
    fun showTipDialog(context: Context, isFromHome: Boolean): TipDialog {
        val exitDialog = TipDialog(context, R.style.dialog)
        if (isFromHome) {
            exitDialog.setContent("请提交医生认证，通过才可使用")
        } else {
            exitDialog.setContent("请提交医生医生认证并申请多点执业备案，通过才能使用")
        }
        exitDialog.setCanceledOnTouchOutside(false)
        exitDialog.setLeftText("取消")
        exitDialog.setRightText("去认证")
        exitDialog.show()
        return exitDialog
    }

    /**
     * Caller-supplied texts. setCancelable(false) also blocks dismissal by the back key, so the
     * dialog closes only through its own buttons.
     */
    fun showTipDialog(context: Context, content: String, leftText: String, rightText: String, leftVisible: Boolean): TipDialog {
        val exitDialog = TipDialog(context, R.style.dialog)
        exitDialog.setContent(content)
        exitDialog.setLeftText(leftText)
        exitDialog.setRightText(rightText)
        exitDialog.setCanceledOnTouchOutside(false)
        exitDialog.setCancelable(false)
        if (leftVisible) {
            exitDialog.setLeftInvisible()
        }
        exitDialog.show()
        return exitDialog
    }
}
