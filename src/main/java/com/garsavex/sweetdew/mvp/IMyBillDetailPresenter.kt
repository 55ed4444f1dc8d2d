/*
 * Declares the single operation that fetches the detail of one bill entry.
 */
package com.garsavex.sweetdew.mvp

import android.app.Activity

import com.garsavex.sweetdew.bean.MyBillBean

interface IMyBillDetailPresenter {
    fun loadDetail(myBillBean: MyBillBean, activity: Activity)
}
