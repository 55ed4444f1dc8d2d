/*
 * Binds a prescription row with its diagnosis, the number of drug kinds and one
 * ContinuationDrugView per detail. Taps on the row content go to the child click listener.
 */
package com.garsavex.sweetdew.adapter

import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garsavex.sweetdew.R
import com.garsavex.sweetdew.bean.RecipeListBean
import com.garsavex.sweetdew.widget.ContinuationDrugView

class RecipeAdapter : BaseQuickAdapter<RecipeListBean, BaseViewHolder>(R.layout.item_recipe) {
    override fun convert(holder: BaseViewHolder?, data: RecipeListBean?) {
        // The count comes from details.size, so three details give "共3种药品"; if details is null the
        // text shows "null".
        holder?.setText(R.id.tv_diagnosis, "临床诊断：${data?.rfcd}")?.setText(R.id.tv_species, "共${data?.details?.size}种药品")
        // This is cleared on every bind so a recycled row does not keep the drug views of the
        // earlier recipe.
        holder?.getView<LinearLayout>(R.id.ll_drug_name)?.removeAllViews()
        if (data?.details != null) {
            for (details in data.details!!) {
                val view = ContinuationDrugView(holder!!.getView<LinearLayout>(R.id.ll_drug_name).context)
                view.updateData(details)
                holder.getView<LinearLayout>(R.id.ll_drug_name).addView(view)
            }
        }
        holder?.addOnClickListener(R.id.ll_content)

    }
}
