/*
 * Builds and sends three JSON requests for prescriptions (submit, load for an account, load an
 * existing one for editing) and reports each result to a RecommendDrugView. Every method wraps its
 * fields in the same envelope: a "head" object filled from PhoneUtil and a "body" object with the
 * call's own fields. It then serialises the envelope as a UTF-8 JSON request body, logs the body
 * and subscribes through RxSchedulers.io_main(). Results reach the view through the success
 * callback only when both reply flags are "200", or through onError when the subscriber reports a
 * failure.
 */
package com.garsavex.sweetdew.mvp

import com.app.dungcong.common.base.BaseModel
import com.app.dungcong.common.base.BasePresenter
import com.app.dungcong.common.basebean.BaseRespose
import com.app.dungcong.common.baserx.RxGetdataRxSubscriber
import com.app.dungcong.common.baserx.RxSchedulers
import com.garsavex.sweetdew.api.Api
import com.garsavex.sweetdew.app.AppApplication
import com.garsavex.sweetdew.bean.EditRecipeBean
import com.garsavex.sweetdew.bean.RecipeBean
import com.garsavex.sweetdew.utils.PhoneUtil
import com.orhanobut.logger.Logger

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class RecommendDrugPresenter(val iView: RecommendDrugView):  BasePresenter<RecommendDrugView, BaseModel>(),
        IRecommendDrugPresenter {
    override fun sendRecipe(rxId: String, code: String, userId: String, name: String, sex: String,
                            birth: String, vctime: String, rfcd: String, amt: String, jsonArray: JSONArray) {
        val json = JSONObject()
        val body = JSONObject()
        val head = JSONObject()
        // A JSONException from any put below is swallowed, so the request is still sent with only
        // the fields added before the failure; if it happens before json.put, the payload is just
        // {}.
        try {
            // The head is rebuilt on every call, so PhoneUtil is queried anew for each request
            // rather than once per presenter.
            head.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()))
            head.put("seqno", PhoneUtil.getReqNum())
            head.put("reqtime", PhoneUtil.getTimeDate())
            head.put("sessionId", PhoneUtil.getSessionId())
            head.put("version", PhoneUtil.getVersion())
            body.put("rxId", rxId)
            body.put("code", code)
            body.put("userId", userId)
            body.put("name", name)
            body.put("sex", sex)
            body.put("birth", birth)
            body.put("vctime", vctime)
            body.put("rfcd", rfcd)
            body.put("amt", amt)// 处方总金额
            // The "details" key is left out rather than sent empty. With a zero-length array the
            // body holds only the nine scalar fields, while a two-item array adds "details" with
            // both items.
            if (jsonArray.length() > 0 ){
                body.put("details", jsonArray)// 处方详情
            }
            json.put("head", head)
            json.put("body", body)
        } catch (e: JSONException) {
        }
        // The whole envelope, not just the body, becomes the payload, e.g.
        // {"head":{...},"body":{"rxId":...}}.
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json.toString())
        // Only the body is logged; the head with its sessionId never appears in this log line.
        Logger.d("医生创建/编辑患者处方,并发送处方消息：" + body.toString())
        Api.getDefault(1).sendRecipe(requestBody).compose(RxSchedulers.io_main())
                .subscribe(object : RxGetdataRxSubscriber<BaseRespose<Any>>(mContext, false) {
                    override fun _onNext(baseRespose: BaseRespose<Any>) {
                        // Success needs both flags equal to "200". Any other combination is
                        // dropped silently, so the view receives neither sendRecipeSuccess nor
                        // onError.
                        if (baseRespose.head.bzflag == "200" && baseRespose.head.sysflag == "200") {
                            iView.sendRecipeSuccess()
                        }
                    }
                    override fun _onError(message: String) {
                        iView.onError(message)
                    }
                })
    }
    /**
     * Uses the same envelope as sendRecipe, but the body holds only "accid"; the RecipeBean from
     * the reply goes to loadRecipeSuccess.
     */
    override fun loadRecipe(accid: String) {
        val json = JSONObject()
        val body = JSONObject()
        val head = JSONObject()
        try {
            head.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()))
            head.put("seqno", PhoneUtil.getReqNum())
            head.put("reqtime", PhoneUtil.getTimeDate())
            head.put("sessionId", PhoneUtil.getSessionId())
            head.put("version", PhoneUtil.getVersion())
            body.put("accid", accid)
            json.put("head", head)
            json.put("body", body)
        } catch (e: JSONException) {
        }
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json.toString())
        Logger.d("加载医生给患者开处方：" + body.toString())
        Api.getDefault(1).loadRecipe(requestBody).compose(RxSchedulers.io_main())
                .subscribe(object : RxGetdataRxSubscriber<BaseRespose<RecipeBean>>(mContext, false) {
                    override fun _onNext(baseRespose: BaseRespose<RecipeBean>) {
                        // As in sendRecipe, a reply without both flags at "200" reaches no
                        // callback.
                        if (baseRespose.head.bzflag == "200" && baseRespose.head.sysflag == "200") {
                            iView.loadRecipeSuccess(baseRespose.body)
                        }
                    }
                    override fun _onError(message: String) {
                        iView.onError(message)
                    }
                })
    }

    /**
     * Loads an existing prescription identified only by rxId; the reply's EditRecipeBean goes to
     * loadEditRecipeSuccess under the same "200" rule.
     */
    override fun loadEditRecipe(rxId: String) {
        val json = JSONObject()
        val body = JSONObject()
        val head = JSONObject()
        try {
            head.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()))
            head.put("seqno", PhoneUtil.getReqNum())
            head.put("reqtime", PhoneUtil.getTimeDate())
            head.put("sessionId", PhoneUtil.getSessionId())
            head.put("version", PhoneUtil.getVersion())
            body.put("rxId", rxId)
            json.put("head", head)
            json.put("body", body)
        } catch (e: JSONException) {
        }
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json.toString())
        Logger.d("医生编辑前加载已有的患者开处方：" + body.toString())
        Api.getDefault(1).loadEditRecipe(requestBody).compose(RxSchedulers.io_main())
                .subscribe(object : RxGetdataRxSubscriber<BaseRespose<EditRecipeBean>>(mContext, false) {
                    override fun _onNext(baseRespose: BaseRespose<EditRecipeBean>) {
                        if (baseRespose.head.bzflag == "200" && baseRespose.head.sysflag == "200") {
                            iView.loadEditRecipeSuccess(baseRespose.body)
                        }
                    }
                    override fun _onError(message: String) {
                        iView.onError(message)
                    }
                })
    }
}
