/*
 * Inflates a row with two text fields and fills them from one case record entry: its property
 * type, and its value shown on a single line.
 */
package com.garsavex.sweetdew.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.garsavex.sweetdew.R
import com.garsavex.sweetdew.bean.CaseBean

class CasePropTypeView(context: Context) : LinearLayout(context) {
    private var tvType: TextView? = null
    private var tvContent: TextView? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_case_type, null)
        view.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        addView(view)
        tvType = view.findViewById(R.id.tv_type)
        tvContent = view.findViewById(R.id.tv_content)
    }

    /**
     * Multi-line values are joined with commas, so a value of a, newline, b shows as a,b; the text
     * views are bound once init has run.
     */
    fun updateData(data: CaseBean.RecordsBean.InfoBean) {
        tvType?.text = data.propType
        tvContent?.text = data.value.replace("\n",",")//替换返回字段中的换行
    }
}
