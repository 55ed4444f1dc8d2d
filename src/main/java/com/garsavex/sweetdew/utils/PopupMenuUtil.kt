/*
 * Shows a small delete popup just above an anchor view. Tapping delete calls the shared listener,
 * then dismisses the popup. The listener is one field on a singleton, so callers set it before
 * showing, and the last one set serves every popup.
 */
package com.garsavex.sweetdew.utils

import android.annotation.TargetApi
import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import com.garsavex.sweetdew.R

object PopupMenuUtil {

    /**
     * Shared by all popups; null means a tap on delete only dismisses.
     */
    var listener: OnDeleteListener? = null

    @TargetApi(Build.VERSION_CODES.KITKAT)
    fun showPopMenu(activity: Activity, view: View) {
        // 一个自定义的布局，作为显示的内容
        val contentView = LayoutInflater.from(activity).inflate(R.layout.popup_window_delete, null)
        val popupWindow = PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // 设置显示的内容
        popupWindow.contentView = contentView

        // 计算contentView的高宽
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // Measuring with UNSPECIFIED gives the content's natural size before it is shown, which
        // the placement math needs.
        val height = contentView.measuredHeight
        val width = contentView.measuredWidth
        val location = IntArray(2)
        // 点击外部可关闭，并获取焦点
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
        // 设置背景
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        // location receives the anchor's screen x and y. With anchor x=100, y=500, width 150 and
        // popup 80x40, x = 100 + 150/1.5 - 40 = 160 and y = 500 - 40 - 15 = 445. The popup is
        // centred at two thirds of the anchor's width, 15 px above its top.
        view.getLocationOnScreen(location)
        contentView.findViewById<TextView>(R.id.tv_delete).setOnClickListener {
            listener?.onDelete()
            popupWindow.dismiss()
        }
        //showAtLocation(View parent, int gravity, int x,int y)
        //parent：锚点View
        //gravity：参照锚点的重心，一般起作用的为Gravity.NO_GRAVITY 还有Gravity.LEFT 和 Gravity.RIGHT
        //x，y：偏移量
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, (location[0] + view.width / 1.5 - width / 2).toInt(), location[1] - height - 15)
    }

    /**
     * Callback that the delete item fires before the popup closes.
     */
    interface OnDeleteListener {
        fun onDelete()
    }
}
