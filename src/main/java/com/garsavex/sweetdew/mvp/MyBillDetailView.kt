/*
 * Callbacks that MyBillDetailPresenter uses to deliver a bill detail or an error message.
 */
package com.garsavex.sweetdew.mvp

import com.app.dungcong.common.base.BaseView
import com.garsavex.sweetdew.bean.MyBillDetailBean

interface MyBillDetailView: BaseView {
    fun loadDetailSuccess(data: MyBillDetailBean)
    fun onError(msg: String)
}
