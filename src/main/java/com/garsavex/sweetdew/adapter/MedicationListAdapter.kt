/*
 * Binds a medication entry: name, quantity, usage status and medication as labelled strings, plus
 * a total line whose number is red. Delete and edit taps go to the child click listener.
 */
package com.garsavex.sweetdew.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garsavex.sweetdew.R
import com.garsavex.sweetdew.bean.MedicationListBean

class MedicationListAdapter : BaseQuickAdapter<MedicationListBean, BaseViewHolder>(R.layout.item_medication_list) {
    override fun convert(helper: BaseViewHolder?, item: MedicationListBean?) {
        helper?.setText(R.id.tv_drug_name, item?.name)
        helper?.setText(R.id.tv_drug_num, "数量:  ${item?.num}")

        // For totalNum "3" the text is "共 3 盒", and the span runs from 2 to 3, which colours only
        // the digit. A null item or totalNum makes the bind throw.
        var costText = "共 ${item?.totalNum} 盒"

        val costSpan = SpannableString(costText)

        val colorSpan = ForegroundColorSpan(Color.parseColor("#ff0000"))

        // the number starts after the "共 " prefix
        costSpan.setSpan(colorSpan, 2, 2 + item?.totalNum!!.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        helper?.setText(R.id.tv_total_num, costSpan)
        // After the !! on totalNum, item is smart-cast to non-null, so these lines need no ?.
        helper?.setText(R.id.tv_usage_status, "用法状态:  ${item.usageStatus}")
        helper?.setText(R.id.tv_medication, "用药情况:  ${item.medication}")


        helper?.addOnClickListener(R.id.tv_delete)
        helper?.addOnClickListener(R.id.tv_edit)
    }
}
