/*
 * Fetches the detail of one bill entry from the server and hands it to a MyBillDetailView. The
 * request carries only businessId and income from the given bean, wrapped by BaseApi. The reply
 * reaches the view only when both of its status flags are "200".
 */
package com.garsavex.sweetdew.mvp

import android.app.Activity

import com.app.dungcong.common.base.BaseModel
import com.app.dungcong.common.base.BasePresenter
import com.app.dungcong.common.basebean.BaseRespose
import com.app.dungcong.common.baserx.RxGetdataRxSubscriber
import com.app.dungcong.common.baserx.RxSchedulers
import com.garsavex.sweetdew.api.Api
import com.garsavex.sweetdew.api.BaseApi
import com.garsavex.sweetdew.bean.MyBillBean
import com.garsavex.sweetdew.bean.MyBillDetailBean

import org.json.JSONObject

class MyBillDetailPresenter(val iView: MyBillDetailView): BasePresenter<RecommendDrugView, BaseModel>(),
        IMyBillDetailPresenter {
    /**
     * Created on first use, so a presenter that never loads a detail never builds a BaseApi.
     */
    val baseApi by lazy {
        BaseApi()
    }
    override fun loadDetail(myBillBean: MyBillBean, activity: Activity) {
        val jsonObject = JSONObject()
        jsonObject.put("businessId", myBillBean.businessId)
        jsonObject.put("income", myBillBean.income)
        val requestBody = baseApi.getRequestBody(jsonObject)
        Api.getDefault(1).getMyBillDetail(requestBody).compose(RxSchedulers.io_main())
                .subscribe(object : RxGetdataRxSubscriber<BaseRespose<MyBillDetailBean>>(mContext, false) {
                    override fun _onNext(baseRespose: BaseRespose<MyBillDetailBean>) {
                        // A reply whose bzflag or sysflag is anything but "200" produces no view
                        // callback at all, neither success nor onError.
                        if (baseRespose.head.bzflag == "200" && baseRespose.head.sysflag == "200") {
                            iView.loadDetailSuccess(baseRespose.body)
                        }
                    }
                    override fun _onError(message: String) {
                        iView.onError(message)
                    }
                })
    }
}
