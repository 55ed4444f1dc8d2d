/*
 * Binds each continuation record as a date plus one ContinuationDrugView for each detail entry in
 * the row's drug container, and sends copy taps to the host.
 */
package com.garsavex.sweetdew.adapter

import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garsavex.sweetdew.R
import com.garsavex.sweetdew.bean.ContinueListBean
import com.garsavex.sweetdew.widget.ContinuationDrugView

class ContinuationAdapter : BaseQuickAdapter<ContinueListBean, BaseViewHolder>(R.layout.item_continuation) {
    override fun convert(helper: BaseViewHolder?, item: ContinueListBean?) {

        helper?.setText(R.id.tv_date, item?.utime)
        // Rows are recycled, so without this clear the drug views of an earlier record would stay
        // and new ones would be added after them.
        helper?.getView<LinearLayout>(R.id.ll_drug_name)?.removeAllViews()
        if (item?.details != null){
            // A null or empty details list leaves the container empty.
            for (details in item.details!!){
                val view = ContinuationDrugView(helper!!.getView<LinearLayout>(R.id.ll_drug_name).context)
                view.updateData(details)
                helper.getView<LinearLayout>(R.id.ll_drug_name).addView(view)
            }

        }
        helper?.addOnClickListener(R.id.tv_copy_drug)
    }
}
