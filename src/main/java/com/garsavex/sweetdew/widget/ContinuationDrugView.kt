/*
 * Inflates a row with a drug name and a quantity, and fills it from any of three record detail
 * types, each of which carries a goods name and a quantity.
 */
package com.garsavex.sweetdew.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.garsavex.sweetdew.R
import com.garsavex.sweetdew.bean.CommonRecipeBean
import com.garsavex.sweetdew.bean.ContinueListBean
import com.garsavex.sweetdew.bean.RecipeListBean

class ContinuationDrugView : LinearLayout {
    /**
     * Only this constructor inflates the layout and binds the text views; views built through the
     * attribute constructors keep them null, so updateData writes nothing on them.
     */
    constructor(context: Context) : super(context) {
        val view = LayoutInflater.from(context).inflate(R.layout.view_continuation, null)
        view.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        addView(view)
        tvName = view.findViewById(R.id.tv_name)
        tvNum = view.findViewById(R.id.tv_num)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Property initializers run before the constructor body, so these nulls do not override the
     * bindings made above.
     */
    private var tvName: TextView? = null
    private var tvNum: TextView? = null

    fun updateData(data: ContinueListBean.Details) {
        tvName?.text = data.goodsName
        // A quantity of 3 shows as x3.
        tvNum?.text = "x" + data.qty
    }
    fun updateData(data: RecipeListBean.Details) {
        tvName?.text = data.goodsName
        tvNum?.text = "x" + data.qty
    }
    fun updateData(data: CommonRecipeBean.DetailsBean) {
        tvName?.text = data.goodsName
        tvNum?.text = "x" + data.qty
    }
}
