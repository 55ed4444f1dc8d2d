/*
 * Shows a modal agreement dialog whose body text has two colored, clickable ranges that open
 * protocol pages in WebViewActivity through startWebView. Confirming runs the caller's callback
 * and closes the dialog, while cancelling finishes the host activity. Outside touches are ignored,
 * so one of the two buttons must be used.
 */
package com.caltelio.protocol

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import com.garsavex.sweetdew.R
import com.garsavex.sweetdew.api.ApiConstants
import com.garsavex.sweetdew.ui.WebViewActivity

class AppProtocolDialog(context: Context, val callback: () -> Unit) : Dialog(context, R.style.dialog) {


    init {
        setContentView(R.layout.dialog_app_protocol)
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            (context as Activity).finish()
            cancel()
        }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            callback()
            cancel()
        }
        //设置点击事件
        var content = findViewById<TextView>(R.id.tv_content)
        // Spans are set on a copy of the layout's text at the fixed ranges 15–21 and 22–28, so
        // editing that text moves what is clickable.
        var string = SpannableString(content.text)
        //点击事件
        string.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val url = ApiConstants.getHost(1) + "view/protocol/doctor.xhtml"
                startWebView(url, "用户协议")
            }
        }, 15, 21, 0)
        var colorSpan = ForegroundColorSpan(Color.parseColor("#00ac97")) //需要跳转的颜色
        string.setSpan(colorSpan, 15, 21, 0)

        //点击事件
        string.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val url = ApiConstants.getHost(1) + "view/protocol/privacy.xhtml"
                startWebView(url, "隐私政策")
            }
        }, 22, 28, 0)
        colorSpan = ForegroundColorSpan(Color.parseColor("#00ac97")) //需要跳转的颜色
        string.setSpan(colorSpan, 22, 28, 0)
        findViewById<TextView>(R.id.tv_content).text = string
        // LinkMovementMethod is what lets the ClickableSpans receive taps.
        findViewById<TextView>(R.id.tv_content).movementMethod =
            LinkMovementMethod.getInstance()
        setCanceledOnTouchOutside(false)
    }


    /**
     * Starts WebViewActivity from the dialog's context, passing the page title and url as extras.
     */
    private fun startWebView(url:String, title:String) {
        val intent = Intent(context, WebViewActivity::class.java)
        intent.putExtra("title", title)
        intent.putExtra("url", url)
        context.startActivity(intent)
    }
}
