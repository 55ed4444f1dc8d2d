/*
 * Shows a bottom-anchored, full-width grid of InstitutionBean.RecordsBean entries and hands the
 * tapped entry to callBack. The caller builds the dialog and then calls setData, which creates an
 * AreaAdapter and attaches it to the grid; until then the grid has no adapter and shows nothing. A
 * tap reads the item back from the grid with getItemAtPosition, passes it to callBack and only
 * then cancels the dialog, so the callback runs before dismissal.
 */
package com.garsavex.sweetdew.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView

import com.garsavex.sweetdew.R
import com.garsavex.sweetdew.bean.InstitutionBean
import com.garsavex.sweetdew.widget.MyGridView
import com.yuyh.easyadapter.abslistview.EasyLVAdapter
import com.yuyh.easyadapter.abslistview.EasyLVHolder

class AreaDialog(context: Context, themeResId: Int, val callBack: (InstitutionBean.RecordsBean) -> Unit) : Dialog(context, themeResId) {
    private var adapter: AreaAdapter? = null

    init {
        setContentView(R.layout.dialog_drug_detail)
        window.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.main_animstyle)
        val lp = window.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = lp
        // An empty ColorDrawable replaces the theme's window background, so only the layout's own
        // views are drawn.
        window.setBackgroundDrawable(ColorDrawable())
        findViewById<TextView>(R.id.txt_cancle).setOnClickListener {
            cancel()
        }
        findViewById<MyGridView>(R.id.myGridView).onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                val area = parent.getItemAtPosition(position)
                callBack.invoke(area as InstitutionBean.RecordsBean)
                cancel()
            }
        }
    }

    inner class AreaAdapter(context: Context?, list: List<InstitutionBean.RecordsBean>, vararg layoutIds: Int) : EasyLVAdapter<InstitutionBean.RecordsBean>(context, list, *layoutIds) {


        override fun convert(viewHolder: EasyLVHolder?, position: Int, bean: InstitutionBean.RecordsBean?) {
            viewHolder?.setText(R.id.txt_name, bean?.orgName)
            // Every row's name gets the same fixed color, whatever its position.
            viewHolder?.setTextColor(R.id.txt_name, Color.parseColor("#F94E3D"))
        }
    }

    fun setData(list: List<InstitutionBean.RecordsBean>) {
        // Each call builds a fresh adapter, so a later list replaces the earlier one rather than
        // being added to it.
        adapter = AreaAdapter(context, list, R.layout.item_drug_type_detail)
        findViewById<MyGridView>(R.id.myGridView).setAdapter(adapter)
    }

}
