/*
 * Loads a patient's continuation-prescription list page by page into a RecyclerView, and returns a
 * copied list to the hosting activity when an item's child view is tapped. onActivityCreated binds
 * the adapter and registers the listeners. It then calls getContinuationList with pageNo 0. Each
 * load-more raises pageNo and sets loadmore before calling getContinuationList again. The response
 * callbacks read loadmore to choose between replacing and appending. A tap calls
 * getContinuationCopyList with the item's rxId; on success it passes the result back through
 * setResult and finishes the activity.
 */
package com.garsavex.sweetdew.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.app.dungcong.common.base.BaseFragment
import com.app.dungcong.common.base.BaseModel
import com.app.dungcong.common.base.BasePresenter
import com.app.dungcong.common.basebean.BaseRespose
import com.app.dungcong.common.baserx.RxGetdataRxSubscriber
import com.app.dungcong.common.baserx.RxSchedulers
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garsavex.sweetdew.R
import com.garsavex.sweetdew.adapter.ContinuationAdapter
import com.garsavex.sweetdew.api.Api
import com.garsavex.sweetdew.app.AppApplication
import com.garsavex.sweetdew.bean.ContinueListBean
import com.garsavex.sweetdew.bean.ContinueListCopyBean
import com.garsavex.sweetdew.utils.PhoneUtil
import com.orhanobut.logger.Logger
import kotlinx.android.synthetic.main.fragment_continuetion.*
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable

class ContinuationFragment:BaseFragment<BasePresenter<*, *>, BaseModel>(){
    /**
     * The base class's lazy-load, cancel, view and presenter hooks stay empty; all setup of this
     * fragment happens in onActivityCreated.
     */
    override fun lazyLoad() {

    }
    override fun cancelLoad() {

    }
    override fun initView() {

    }
    override fun initPresenter() {

    }
    override fun getLayoutResource(): Int {
        return R.layout.fragment_continuetion
    }

    /**
     * Null until onActivityCreated, which is why every use goes through a safe call.
     */
    private var adapter: ContinuationAdapter? = null
    /**
     * Zero-based page sent as "pageNo"; raised before a load-more request and lowered again when
     * that request fails, so page 2 failing leaves pageNo at 1 and the next load-more asks for 2
     * again.
     */
    private var pageNo = 0
    /**
     * Set by the load-more listener; the response callbacks read it to decide between appending a
     * page and replacing the list.
     */
    private var loadmore = false
    /**
     * Read from the "patient_id" argument on first use; when it is null, JSONObject.put removes
     * the key, so the request body then has no userId.
     */
    private val userId: String? by lazy {
        arguments?.getString("patient_id")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        adapter= ContinuationAdapter()
        // The RecyclerView is looked up by id for binding and for the load-more listener, while
        // the synthetic rcy_continuetion property gives it its layout manager.
        adapter?.bindToRecyclerView(view!!.findViewById<RecyclerView>(R.id.rcy_continuetion))
        rcy_continuetion.layoutManager = LinearLayoutManager(activity)
        // First request runs with pageNo 0 and loadmore false, so its result replaces the adapter
        // data.
        getContinuationList()
        showProgressDialog()
        adapter?.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                // The page is raised before the request; both failure paths lower it again.
                pageNo += 1
                loadmore = true
                getContinuationList()
            }
        },view!!.findViewById<RecyclerView>(R.id.rcy_continuetion))
        adapter?.setOnItemChildClickListener( object :BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
                // The tapped row's data object is cast to ContinueListBean, and its rxId selects
                // the prescription to copy.
                val obj = adapter.getData().get(i)
                val item = obj as ContinueListBean
                getContinuationCopyList(item.rxId)
            }
        })
        // The adapter shows item_empty_data when its list is empty.
        adapter?.setEmptyView(R.layout.item_empty_data)
    }
    //获取续方列表
    private fun getContinuationList(){
        val root = JSONObject()
        val bodyObj = JSONObject()
        val headObj = JSONObject()
        try {
            // Both requests send the same header fields, all taken from PhoneUtil at call time.
            headObj.put("device",PhoneUtil.getClientparams(AppApplication.getAppContext()))
            headObj.put("seqno",PhoneUtil.getReqNum())
            headObj.put("reqtime",PhoneUtil.getTimeDate())
            headObj.put("sessionId",PhoneUtil.getSessionId())
            headObj.put("version",PhoneUtil.getVersion())
            bodyObj.put("userId",userId)
            bodyObj.put("pageNo",pageNo)
            root.put("head", headObj)
            root.put("body", bodyObj)
        } catch (e: JSONException) {
        }
        // Only the body is logged, not the header with the session id.
        Logger.d("续方："+ bodyObj.toString())
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), root.toString())
        // The whole root object, head plus body, is posted as UTF-8 JSON.
        Api.getDefault(1).getContinueList(body).compose(RxSchedulers.io_main()).subscribe(object :RxGetdataRxSubscriber<BaseRespose<List<ContinueListBean>>>(mActivity,false){
            override fun _onNext(homeBean: BaseRespose<List<ContinueListBean>>) {
                val sysflag = homeBean.head.sysflag
                val bzflag = homeBean.head.bzflag
                progressDialogDismiss()
                // The list changes only when both the system flag and the business flag are "200".
                // Any other response closes the dialog and, during load-more, marks loading as failed.
                if (sysflag == "200" && bzflag == "200") {
                    if (loadmore) {
                        // During load-more, an empty page ends paging; a non-empty page is
                        // appended and the adapter may ask for the next page.
                        if ((homeBean.body as List<Any>).isEmpty()) {
                            adapter?.loadMoreEnd()
                        } else {
                            adapter?.addData(homeBean.body)
                            adapter?.loadMoreComplete()
                        }
                    }else {
                        // The first load replaces the data even with an empty list, which lets the
                        // empty view appear.
                        adapter?.setNewData(homeBean.body)
                    }
                } else if (loadmore) {
                    // Undoes the increment from the load-more listener so the same page is
                    // requested on retry.
                    pageNo -= 1
                    adapter?.loadMoreFail()
                }
            }

            // The error path mirrors the non-200 path and also shows the error message as a toast.
            override fun _onError(message: String?) {
                progressDialogDismiss()
                showToast(message)
                if (loadmore) {
                    pageNo -= 1
                    adapter?.loadMoreFail()
                }
            }
        })
    }
    //复制续方
    private fun getContinuationCopyList(rxId:String){
        // The copy request body carries only the rxId of the tapped item.
        val root = JSONObject()
        val bodyObj = JSONObject()
        val headObj = JSONObject()
        try {
            headObj.put("device",PhoneUtil.getClientparams(AppApplication.getAppContext()))
            headObj.put("seqno",PhoneUtil.getReqNum())
            headObj.put("reqtime",PhoneUtil.getTimeDate())
            headObj.put("sessionId",PhoneUtil.getSessionId())
            headObj.put("version",PhoneUtil.getVersion())
            bodyObj.put("rxId",rxId)

            root.put("head", headObj)
            root.put("body", bodyObj)
        } catch (e: JSONException) {
        }
        Logger.d("续方复制："+ bodyObj.toString())
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), root.toString())
        Api.getDefault(1).getContinueListCopy(body).compose(RxSchedulers.io_main()).subscribe(object :RxGetdataRxSubscriber<BaseRespose<List<ContinueListCopyBean>>>(mActivity,false){
            override fun _onNext(homeBean: BaseRespose<List<ContinueListCopyBean>>) {
                val sysflag = homeBean.head.sysflag
                val bzflag = homeBean.head.bzflag
                progressDialogDismiss()
                // Only a response with both flags at "200" returns the list, under "drug_bean",
                // with RESULT_OK and closes the activity; otherwise the dialog closes and the
                // screen stays open.
                if (sysflag == "200" && bzflag == "200") {
                    val inTtent = Intent()
                    inTtent.putExtra("drug_bean", homeBean.body as Serializable)
                    activity?.setResult(Activity.RESULT_OK, inTtent)
                    activity?.finish()
                }
            }
            override fun _onError(message: String?) {
                progressDialogDismiss()
                showToast(message)
            }
        })
    }
}
