/*
 * Binds one goods line of a bill detail: name, quantity, unit price and total, each turned into
 * text.
 */
package com.garsavex.sweetdew.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garsavex.sweetdew.R
import com.garsavex.sweetdew.bean.MyBillDetailBean

class MyBillDetailAdapter : BaseQuickAdapter<MyBillDetailBean.ItemsBean, BaseViewHolder>(R.layout.item_mybill_detail) {
    override fun convert(helper: BaseViewHolder?, item: MyBillDetailBean.ItemsBean?) {
        helper?.setText(R.id.tv_name, item?.goodsName)
        // Because of the !!, a null item or qty throws; a null price or amt later prints as
        // "null".
        helper?.setText(R.id.tv_num, item?.qty!!.toString())
        helper?.setText(R.id.tv_unit_price, item?.price.toString())
        helper?.setText(R.id.tv_total_price, item?.amt.toString())
    }
}
