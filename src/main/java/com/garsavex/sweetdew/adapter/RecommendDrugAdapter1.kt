/*
 * Shows each RecommendDrugBean in one item_recommend_drug1 row, with its quantity prefixed by "x"
 * (num 2 shows "x2"), and marks the modify and delete views as child-click targets.
 */
package com.garsavex.sweetdew.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garsavex.sweetdew.R
import com.garsavex.sweetdew.bean.RecommendDrugBean

class RecommendDrugAdapter1 : BaseQuickAdapter<RecommendDrugBean, BaseViewHolder>(R.layout.item_recommend_drug1) {
    override fun convert(helper: BaseViewHolder?, item: RecommendDrugBean?) {
        helper?.setText(R.id.txt_name, item?.name)
        helper?.setText(R.id.txt_usage, item?.usage)
        helper?.setText(R.id.tv_num, "x" + item?.num)
        // Taps on these two views reach the adapter's child-click listener, which its owner sets.
        helper?.addOnClickListener(R.id.tv_modify)
        helper?.addOnClickListener(R.id.tv_delete)
    }
}
