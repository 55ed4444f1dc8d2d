/*
 * Lets the user pick one item from a fixed list of inspections, then opens InspectionDescActivity
 * for that item. When that screen returns OK, its "data" extra is passed back unchanged as this
 * activity's own result. Selection changes only on child-view clicks, and tapping next does
 * nothing until an item has been picked.
 */
package com.garsavex.sweetdew.ui.patient.recommend

import android.annotation.SuppressLint
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.app.dungcong.common.base.BaseActivity
import com.app.dungcong.common.base.BaseModel
import com.app.dungcong.common.base.BasePresenter
import com.app.dungcong.common.base.BaseView
import com.garsavex.sweetdew.R
import com.garsavex.sweetdew.adapter.AddInspectionDescAdapter
import com.garsavex.sweetdew.bean.AddInspectionDescBean
import kotlinx.android.synthetic.main.activity_add_inspection_desc.*

class AddInspectionDescActivity : BaseActivity<BasePresenter<BaseView, BaseModel>, BaseModel>() {

    private var addInspectionDescAdapter: AddInspectionDescAdapter? = null

    private var list: ArrayList<AddInspectionDescBean> = ArrayList()

    companion object {

        // This is the request code for InspectionDescActivity. It has the same value as a code in
        // AddDrugsActivity1, but request codes only matter within the activity that launched the
        // request.
        const val INTENT_INSPECT_DESC = 1002

    }

    // Null until the first child click, and the last click wins. It gates the next button.
    private var selectInfo: AddInspectionDescBean? = null

    @SuppressLint("LongLogTag")
    override fun initView() {
        toolbar.setTitleText("添加检查检验")
        toolbar.setOnBackListener(View.OnClickListener {
            finish()
        })

        rcy_inspect.layoutManager = LinearLayoutManager(this)
        addInspectionDescAdapter = AddInspectionDescAdapter()
        addInspectionDescAdapter?.bindToRecyclerView(rcy_inspect)
        // The adapter is told the clicked position so it can mark it as selected. The bean at that
        // position becomes the one sent on.
        addInspectionDescAdapter?.setOnItemChildClickListener { adapter, _, position ->
            addInspectionDescAdapter?.setSelectedIndex(position)
            selectInfo = adapter.getItem(position) as AddInspectionDescBean?
        }
        tv_next.setOnClickListener {
            // The block runs only when selectInfo is non-null, so the !! inside cannot fail.
            selectInfo?.run {
                InspectionDescActivity.intent(this@AddInspectionDescActivity, selectInfo!!,
                        INTENT_INSPECT_DESC)
            }
        }

        // The three entries are hard-coded in the order the list shows them.
        list.add(AddInspectionDescBean("MR", "MR平扫 + 增强（860元）", "80"))
        list.add(AddInspectionDescBean("B超", "MR平扫 1.5T（950元）", "70"))
        list.add(AddInspectionDescBean("血常规", "MR平扫 1.8T（980元）", "90"))

        addInspectionDescAdapter?.setNewData(list)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) {
            return
        }
        when (requestCode) {
            INTENT_INSPECT_DESC -> {
                // The value is forwarded as is. If the returned intent is null or has no "data", a
                // null extra is passed back.
                val list = data?.getSerializableExtra("data")
                val intent = Intent()
                intent.putExtra("data", list)
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_inspection_desc
    }

    override fun initPresenter() {
    }
}
