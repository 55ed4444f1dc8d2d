/*
 * Shows inspection items as name and description rows, with at most one row highlighted at a time.
 * The host picks the row through setSelectedIndex, which redraws the list, and convert marks the
 * container and both texts as selected only on the matching position.
 */
package com.garsavex.sweetdew.adapter

import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garsavex.sweetdew.R
import com.garsavex.sweetdew.bean.AddInspectionDescBean

class AddInspectionDescAdapter : BaseQuickAdapter<AddInspectionDescBean, BaseViewHolder>(R.layout.item_add_inspect) {

    /**
     * -1 means no row is highlighted, because adapter positions start at 0.
     */
    private var selectedIndex = -1
    override fun convert(helper: BaseViewHolder?, item: AddInspectionDescBean?) {
        helper?.setText(R.id.tv_project_name, item?.name)
        helper?.setText(R.id.tv_project_desc, item?.desc)
        helper?.addOnClickListener(R.id.ll_project)

        // This is set to true or false on every bind, so a recycled row never keeps an old
        // highlight.
        helper?.getView<LinearLayout>(R.id.ll_project)?.isSelected = selectedIndex == helper?.position

        helper?.getView<TextView>(R.id.tv_project_name)?.isSelected = selectedIndex == helper?.position
        helper?.getView<TextView>(R.id.tv_project_desc)?.isSelected = selectedIndex == helper?.position
    }


    /**
     * Redraws all rows so both the old and the new selection update; pass -1 to clear the
     * highlight.
     */
    fun setSelectedIndex(index: Int) {
        selectedIndex = index
        notifyDataSetChanged()
    }
}
