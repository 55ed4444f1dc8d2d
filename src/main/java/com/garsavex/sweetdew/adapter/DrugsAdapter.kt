/*
 * Fills a drug row with its name, function, store name and a price text whose number is red. Taps
 * on the add button go to the host's child click listener.
 */
package com.garsavex.sweetdew.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garsavex.sweetdew.R
import com.garsavex.sweetdew.bean.AddDrugsBean

class DrugsAdapter : BaseQuickAdapter<AddDrugsBean, BaseViewHolder>(R.layout.item_durgs) {
    override fun convert(helper: BaseViewHolder?, item: AddDrugsBean?) {
        helper?.setText(R.id.tv_drug_name, item?.name)
        helper?.setText(R.id.tv_function, item?.function)

        var costText = "${item?.price}元"

        val costSpan = SpannableString(costText)

        val colorSpan = ForegroundColorSpan(Color.parseColor("#ff0000"))

        // The span covers only the price characters: price "12.5" gives "12.5元" with red over
        // 0..4, and the 元 keeps the default colour. A null item or price throws here.
        costSpan.setSpan(colorSpan, 0, item?.price!!.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)


        helper?.setText(R.id.tv_drugstore_name, item.storeName)
        helper?.setText(R.id.tv_price, costSpan)
        helper?.addOnClickListener(R.id.tv_add_list)
    }
}
