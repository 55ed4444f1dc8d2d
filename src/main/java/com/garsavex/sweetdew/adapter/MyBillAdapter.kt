/*
 * Binds a bill row with its description, creation time and a signed amount. Only rows that report
 * details get an arrow and a clickable content area.
 */
package com.garsavex.sweetdew.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garsavex.sweetdew.R
import com.garsavex.sweetdew.bean.MyBillBean

class MyBillAdapter : BaseQuickAdapter<MyBillBean, BaseViewHolder>(R.layout.item_my_bill) {
    override fun convert(helper: BaseViewHolder?, item: MyBillBean?) {
        helper?.setText(R.id.tv_name, item?.body)
        helper?.setText(R.id.tv_date, item?.createAt)
        // A direction above 0 gives "+", and zero or below gives "-"; for example, direction 1
        // with income 20 shows "+20元".
        if (item?.direction!! > 0) {
            helper?.setText(R.id.tv_money, "+${item.income}元")
        } else {
            helper?.setText(R.id.tv_money, "-${item.income}元")
        }

        // Any hasDetail other than 1 hides the arrow (setGone with false) and does not register
        // the content click.
        if (item.hasDetail == 1) {
            helper?.setVisible(R.id.iv_right, true)
            helper?.addOnClickListener(R.id.cl_content)
        } else {
            helper?.setGone(R.id.iv_right,false)
        }

    }
}
