/*
 * Inflates one medication detail row and fills its name, quantity, usage and ordinal number from a
 * detail record and its list position.
 */
package com.garsavex.sweetdew.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.garsavex.sweetdew.R
import com.garsavex.sweetdew.bean.MedicationDetailBean

class MedicationDetailDrugView : LinearLayout {
    /**
     * Only this constructor inflates and binds the four text views; the attribute constructors
     * leave them null, so updateData changes nothing on those instances.
     */
    constructor(context: Context) : super(context) {
        val view = LayoutInflater.from(context).inflate(R.layout.view_medication_detail, null)
        view.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        addView(view)
        tvName = view.findViewById(R.id.tv_drug_name)
        tvNum = view.findViewById(R.id.tv_num)
        tvPosition = view.findViewById(R.id.tv_position)
        tvUsage = view.findViewById(R.id.tv_usage)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * These are initialized before the constructor body runs, so the bindings made above are kept.
     */
    private var tvName: TextView? = null
    private var tvNum: TextView? = null
    private var tvUsage: TextView? = null
    private var tvPosition: TextView? = null

    @SuppressLint("SetTextI18n")
    fun updateData(data: MedicationDetailBean.DetailsBean, position: Int) {
        tvName?.text = data.goodsName
        tvNum?.text = "x" + data.qty
        tvUsage?.text = data.usage
        tvPosition?.text = "${position + 1}"
    }
}
