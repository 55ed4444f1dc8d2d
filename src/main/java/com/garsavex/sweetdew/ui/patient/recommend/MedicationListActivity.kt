/*
 * Shows medication entries in a RecyclerView through MedicationListAdapter, starting with two
 * fixed MedicationListBean rows. A row's edit control opens an EditDrugDialog, and its delete
 * control removes that row from the adapter. The back button, the continue-add row and the next
 * button all close the screen without setting any result.
 */
package com.garsavex.sweetdew.ui.patient.recommend

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.LinearLayout
import android.widget.TextView
import com.app.dungcong.common.base.BaseActivity
import com.app.dungcong.common.base.BaseModel
import com.app.dungcong.common.base.BasePresenter
import com.app.dungcong.common.base.BaseView
import com.app.dungcong.common.commonwidget.NormalTitleBar
import com.garsavex.sweetdew.R
import com.garsavex.sweetdew.adapter.MedicationListAdapter
import com.garsavex.sweetdew.bean.MedicationListBean
import com.garsavex.sweetdew.ui.dialog.EditDrugDialog

class MedicationListActivity : BaseActivity<BasePresenter<BaseView, BaseModel>, BaseModel>() {

    /**
     * Created in initView, so every use goes through safe calls.
     */
    private var medicationListAdapter: MedicationListAdapter? = null
    private val list = ArrayList<MedicationListBean>()

    override fun initView() {
        findViewById<NormalTitleBar>(R.id.toolbar).setTitleText("清单")
        findViewById<NormalTitleBar>(R.id.toolbar).setOnBackListener {
            this@MedicationListActivity.finish()
        }
        medicationListAdapter = MedicationListAdapter()
        // The layout manager is attached before the adapter is bound to this RecyclerView.
        this.findViewById<RecyclerView>(R.id.rcy_medication_list).layoutManager = LinearLayoutManager(this)
        medicationListAdapter?.bindToRecyclerView(this.findViewById<RecyclerView>(R.id.rcy_medication_list))
        this.findViewById<LinearLayout>(R.id.ll_continue_add).setOnClickListener {
            this@MedicationListActivity.finish()
        }
        findViewById<TextView>(R.id.tv_next).setOnClickListener {
            this@MedicationListActivity.finish()
        }

        list.add(MedicationListBean("感冒清颗粒", "12g*10袋", "5", "未使用过", "一天3次"))
        list.add(MedicationListBean("感冒清颗粒2", "15g*10袋", "4", "正在使用", "一天2次"))
        // Rows are supplied only after the adapter is bound, so the RecyclerView shows them at
        // once.
        medicationListAdapter?.setNewData(list)
        // Receives clicks on child views inside a row, with position as that row's adapter index.
        // Only tv_edit and tv_delete are handled, and clicks on other ids do nothing.
        medicationListAdapter?.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_edit -> {
                    // The dialog is given only the context and the style, not the row or its
                    // position.
                    val editDrugDialog =
                            EditDrugDialog(this@MedicationListActivity, R.style.dialog)
                    editDrugDialog.show()
                }
                R.id.tv_delete -> {
                    adapter.remove(position)
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_medication_list
    }

    override fun initPresenter() {
    }
}
