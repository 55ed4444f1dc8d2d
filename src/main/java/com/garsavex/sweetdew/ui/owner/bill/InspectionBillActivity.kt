/*
 * Order-detail screen built on activity_inspection_bill. It sets the toolbar title "订单详情" and
 * closes on back. Because initPresenter is empty, no MyBillDetailPresenter instance exists and the
 * screen only shows its static layout.
 */
package com.garsavex.sweetdew.ui.owner.bill

import android.view.View

import com.app.dungcong.common.base.BaseActivity
import com.app.dungcong.common.base.BaseModel
import com.garsavex.sweetdew.R
import com.garsavex.sweetdew.mvp.MyBillDetailPresenter
import kotlinx.android.synthetic.main.activity_inspection_bill.*

class InspectionBillActivity : BaseActivity<MyBillDetailPresenter, BaseModel>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_inspection_bill
    }

    override fun initPresenter() {
    }

    override fun initView() {
        toolbar.setTitleText("订单详情")
        toolbar.setOnBackListener(View.OnClickListener {
            finish()
        })
    }

}
