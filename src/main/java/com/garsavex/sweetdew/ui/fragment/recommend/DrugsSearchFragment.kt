/*
 * Reuses the add-drugs layout to show a drug list. initView makes rcy_drug visible, binds a
 * DrugsAdapter to it, and fills it with three hard-coded AddDrugsBean entries. Tapping a child
 * view of any row opens an EditDrugDialog.
 */
package com.garsavex.sweetdew.ui.fragment.recommend

import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.app.dungcong.common.base.BaseFragment
import com.app.dungcong.common.base.BaseModel
import com.app.dungcong.common.base.BasePresenter
import com.garsavex.sweetdew.R
import com.garsavex.sweetdew.adapter.DrugsAdapter
import com.garsavex.sweetdew.bean.AddDrugsBean
import com.garsavex.sweetdew.ui.dialog.EditDrugDialog
import kotlinx.android.synthetic.main.fragment_add_drugs.*

class DrugsSearchFragment:BaseFragment<BasePresenter<*,*>,BaseModel>() {

    override fun getLayoutResource(): Int = R.layout.fragment_add_drugs

    override fun initPresenter() {
    }

    override fun initView() {
        rcy_drug.visibility = View.VISIBLE
        // The layout manager is set through the synthetic property, while the adapter finds the
        // same recycler by id on the next lines.
        rcy_drug.layoutManager = LinearLayoutManager(context)

        drugsAdapter = DrugsAdapter()
        drugsAdapter?.bindToRecyclerView(view!!.findViewById(R.id.rcy_drug))
        list.add(AddDrugsBean("感冒清颗粒","疏风散寒 解表清热","19", "北京同仁堂"))
        list.add(AddDrugsBean("板蓝根颗粒","疏风散寒 解表清热","14", "广药白云山"))
        list.add(AddDrugsBean("夏桑菊颗粒","疏风散寒 解表清热","56", "仁和药业"))

        // list is declared below initView but is initialized during construction, so it already
        // exists when initView adds to it and passes it here.
        drugsAdapter?.setNewData(list)
        drugsAdapter?.setOnItemChildClickListener { adapter, view, position ->
            EditDrugDialog(context!!,R.style.dialog).show()
        }
    }


    private val list = ArrayList<AddDrugsBean>()
    private var drugsAdapter:DrugsAdapter? = null
    override fun lazyLoad() {
    }

    override fun cancelLoad() {
    }
}
