/*
 * Binds an inspection row with its name and a cost text whose amount is red, and sends modify and
 * delete taps through the child click listener.
 */
package com.garsavex.sweetdew.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garsavex.sweetdew.R
import com.garsavex.sweetdew.bean.AddInspectionDescBean

class InspectAdapter : BaseQuickAdapter<AddInspectionDescBean, BaseViewHolder>(R.layout.item_inspect) {
    override fun convert(helper: BaseViewHolder?, item: AddInspectionDescBean?) {
        helper?.setText(R.id.tv_project_name, item?.name)

        // For price "80" the text is "80 元"; the span below covers 0..2, so only the digits turn
        // red, not the space or the unit.
        var costText = "${item?.price} 元"

        val costSpan = SpannableString(costText)

        val colorSpan = ForegroundColorSpan(Color.parseColor("#ff0000"))

        costSpan.setSpan(colorSpan, 0, item?.price!!.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        helper?.setText(R.id.tv_cost, costSpan)

        helper?.addOnClickListener(R.id.tv_modify)
        helper?.addOnClickListener(R.id.tv_delete)

    }
}
