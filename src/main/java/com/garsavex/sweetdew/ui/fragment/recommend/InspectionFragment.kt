/*
 * Builds the list of check/inspection entries. The add button starts AddInspectionDescActivity for
 * a result. A row's modify button starts InspectionDescActivity with that row's bean, and its
 * delete button removes the row. onActivityResult routes returned beans by request code, appending
 * new ones or replacing the row at modifyPosition. A separate time picker writes the chosen check
 * time into tv_check_time.
 */
package com.garsavex.sweetdew.ui.fragment.recommend

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView
import com.app.dungcong.common.base.BaseFragment
import com.app.dungcong.common.base.BaseModel
import com.app.dungcong.common.base.BasePresenter
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garsavex.sweetdew.R
import com.garsavex.sweetdew.adapter.InspectAdapter
import com.garsavex.sweetdew.bean.AddInspectionDescBean
import com.garsavex.sweetdew.ui.patient.recommend.AddInspectionDescActivity
import com.garsavex.sweetdew.ui.patient.recommend.InspectionDescActivity
import com.garsavex.sweetdew.utils.TimeUtil
import kotlinx.android.synthetic.main.fragment_inspection.*

/**
 * 检查/检验
 */
class InspectionFragment:BaseFragment<BasePresenter<*, *>, BaseModel>() {


    private var inspectAdapter: InspectAdapter? = null

    // Position of the row opened for editing.
    private var modifyPosition = -1

    // A scratch list that is cleared on each result and holds only the bean handed to addData.
    private val list = ArrayList<AddInspectionDescBean>()

    override fun getLayoutResource(): Int =R.layout.fragment_inspection

    override fun initPresenter() {
    }

    override fun initView() {
        inspectAdapter = InspectAdapter()
        rcy_inspection.layoutManager = LinearLayoutManager(context)
        inspectAdapter?.bindToRecyclerView(view!!.findViewById(R.id.rcy_inspection))
        //添加检查/检验内容
        view!!.findViewById<TextView>(R.id.tv_add_inspection).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The result comes back to onActivityResult under INTENT_ADD_INSPECT.
                startActivityForResult(AddInspectionDescActivity::class.java,INTENT_ADD_INSPECT)

            }
        })

        //列表删除或者修改
        inspectAdapter?.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            val inspectBean = adapter.getItem(position) as AddInspectionDescBean
            // Only the modify and delete child views are handled; taps on any other child view id
            // do nothing.
            when(view.id){
                R.id.tv_modify ->{
                    // The edit result arrives under INTENT_INSPECT_DESC and replaces the row at
                    // this position.
                    modifyPosition = position
                    // Started from this fragment, so that the result comes back here.
                    startActivityForResult(Intent(activity, InspectionDescActivity::class.java).putExtra("data", inspectBean), INTENT_INSPECT_DESC)
                }

                R.id.tv_delete ->{
                    // remove works on the adapter's data directly, so the row disappears without
                    // touching the list field.
                    adapter.remove(position)
                }
            }
        })
        tv_check_time.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The picker shows year, month, day, hour and minute, with seconds hidden. The
                // chosen date is written as yyyy-MM-dd HH:mm.
                val timePicker = TimePickerBuilder(context, OnTimeSelectListener { date, v -> tv_check_time.text = TimeUtil.getStringByFormat(date,"yyyy-MM-dd HH:mm") })
                        .setType(booleanArrayOf(true, true, true, true, true, false)).build()
                timePicker.show()
            }
        })

        // Adds a vertical divider between rows.
        rcy_inspection.addItemDecoration(DividerItemDecoration(context,DividerItemDecoration.VERTICAL))


    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed child activity returns here before any extra is read.
        if (resultCode != Activity.RESULT_OK){
            return
        }
        // Both request codes must return an AddInspectionDescBean under "data"; a null intent or a
        // missing extra makes this cast throw.
        val add = data?.getSerializableExtra("data") as AddInspectionDescBean

        // Clearing first makes addData append only the bean just returned, not beans from earlier
        // results.
        list.clear()
        when(requestCode){
            INTENT_ADD_INSPECT ->{
                list.add(add)
                inspectAdapter?.addData(list)
            }
            INTENT_INSPECT_DESC ->{
                // Replaces the row recorded when modify was tapped.
                inspectAdapter?.setData(modifyPosition, add)
            }
        }
    }

    companion object {
        /**
         * INTENT_ADD_INSPECT appends the returned bean to the adapter; INTENT_INSPECT_DESC
         * replaces the edited row with it.
         */
        const val INTENT_ADD_INSPECT = 1001
        const val INTENT_INSPECT_DESC = 1002
    }

    // Empty; the list is filled only from activity results.
    override fun lazyLoad() {
    }

    override fun cancelLoad() {
    }
}
