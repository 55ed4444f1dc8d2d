/*
 * Bill-detail screen. It reads a MyBillBean from the launching intent and asks
 * MyBillDetailPresenter to load its detail. The result comes back through the MyBillDetailView
 * callbacks: loadDetailSuccess fills the header and list, and onError shows a toast. Both
 * callbacks close the progress dialog opened in initView.
 */
package com.garsavex.sweetdew.ui.owner.bill

import android.graphics.Rect
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.app.dungcong.common.base.BaseActivity
import com.app.dungcong.common.base.BaseModel
import com.garsavex.sweetdew.R
import com.garsavex.sweetdew.adapter.MyBillDetailAdapter
import com.garsavex.sweetdew.bean.MyBillBean
import com.garsavex.sweetdew.bean.MyBillDetailBean
import com.garsavex.sweetdew.mvp.MyBillDetailPresenter
import com.garsavex.sweetdew.mvp.MyBillDetailView
import kotlinx.android.synthetic.main.activity_my_bill_detail.*

/**
 * 账单详情
 */
class MyBillDetailActivity : BaseActivity<MyBillDetailPresenter, BaseModel>(), MyBillDetailView {

    // Resolved on first use, in initView. A missing or non-MyBillBean "MyBillBean" extra makes the
    // cast throw.
    private val myBillBean by lazy {
        intent.getSerializableExtra("MyBillBean") as MyBillBean
    }
    private var adapter: MyBillDetailAdapter? = null
    private var presenter: MyBillDetailPresenter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_my_bill_detail
    }

    override fun initPresenter() {
        presenter = MyBillDetailPresenter(this)
    }

    override fun initView() {
        toolbar.setTitleText("费用收支明细")
        toolbar.setOnBackListener(View.OnClickListener {
            finish()
        })
        adapter = MyBillDetailAdapter()
        rcy_item.layoutManager = LinearLayoutManager(this)
        adapter?.bindToRecyclerView(rcy_item)
        adapter?.setEmptyView(R.layout.item_empty_data)
        showProgressDialog()
        // The load is skipped if initPresenter has not yet set presenter, and in that case the
        // progress dialog stays open.
        presenter?.loadDetail(myBillBean, this)
    }

    // Adds space above and below every item, so two neighbouring items are 2 × space apart.
    // Example: space 10 gives a 20 px gap.
    inner class SpacesItemDecoration(val space: Int) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View,
                                    parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.bottom = space
            outRect.top = space
        }
    }

    override fun loadDetailSuccess(data: MyBillDetailBean) {
        tv_code.text = data.orderNo
        tv_time.text = data.ctime
        tv_total_money.text = data.totalAmt.toString()
        // The charge label comes from the MyBillBean in the intent, not from the loaded detail.
        tv_charge.text = myBillBean.income
        // setNewData replaces the whole list. An empty items list shows the item_empty_data view
        // set in initView.
        adapter?.setNewData(data.items)
        progressDialogDismiss()
    }

    override fun onError(msg: String) {
        progressDialogDismiss()
        showToast(msg)
    }
}
