/*
 * Shows the logged-in user's bill records in a paged RecyclerView, filtered by the "status"
 * argument, and opens a detail screen for a tapped row. onActivityCreated sets up the list and its
 * listeners, then makes the first request for page 0. Each load-more raises pageNo, sets loadmore
 * and calls getMyBillRecord again. The response callbacks use loadmore to append or replace, and
 * roll pageNo back on failure. The user id is read from the stored "login_bean" on every request.
 */
package com.garsavex.sweetdew.ui.fragment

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
import com.garsavex.sweetdew.adapter.MyBillAdapter
import com.garsavex.sweetdew.api.Api
import com.garsavex.sweetdew.app.AppApplication
import com.garsavex.sweetdew.bean.LoginBean
import com.garsavex.sweetdew.bean.MyBillBean
import com.garsavex.sweetdew.ui.owner.bill.MyBillDetailActivity
import com.garsavex.sweetdew.utils.PhoneUtil
import com.garsavex.sweetdew.utils.SharedPreferencesUtil
import com.orhanobut.logger.Logger
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONException
import org.json.JSONObject

class MyBillFragment:BaseFragment<BasePresenter<*, *>, BaseModel>(){
    override fun lazyLoad() {

    }
    override fun cancelLoad() {

    }
    override fun initView() {

    }
    override fun initPresenter() {

    }
    override fun getLayoutResource(): Int {
        return R.layout.fragment_chat
    }
    /**
     * Read lazily from arguments; Bundle.getInt gives 0 when the key is absent, and the value is
     * null only when there are no arguments, which drops "status" from the body.
     */
    private val status by lazy{arguments?.getInt("status")}
    private var adapter: MyBillAdapter? =null
    private var pageNo = 0
    private var loadmore = false
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The RecyclerView is looked up by id three times, for the layout manager, the binding and
        // the load-more listener.
        view!!.findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(activity)
        adapter=MyBillAdapter()
        adapter?.bindToRecyclerView(view!!.findViewById<RecyclerView>(R.id.recycler))
        adapter?.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                pageNo += 1
                loadmore = true
                getMyBillRecord()
            }
        },view!!.findViewById<RecyclerView>(R.id.recycler))
        adapter?.setEmptyView(R.layout.item_empty_data)
        adapter?.setOnItemChildClickListener( object :BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
                // The tapped item is cast to MyBillBean; putSerializable needs it to be
                // Serializable.
                val item = adapter.getItem(i) as MyBillBean
                val bundle = Bundle()
                bundle.putSerializable("MyBillBean",item)
                // The detail screen receives the whole bean under the key "MyBillBean".
                startActivity(MyBillDetailActivity::class.java, bundle)
            }
        })
        // The first request runs with pageNo 0 and loadmore false, after the listeners and the
        // empty view are in place.
        getMyBillRecord()
    }

    //获取账单列表
    private fun getMyBillRecord() {
        val root = JSONObject()
        val bodyObj = JSONObject()
        val headObj = JSONObject()
        try {
            headObj.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()))
            headObj.put("seqno",PhoneUtil.getReqNum())
            headObj.put("reqtime",PhoneUtil.getTimeDate())
            headObj.put("sessionId",PhoneUtil.getSessionId())
            headObj.put("version",PhoneUtil.getVersion())
            // The user id comes from the "login_bean" object in shared preferences, read again for
            // each page.
            bodyObj.put("userId",SharedPreferencesUtil.getInstance().getObject("login_bean",LoginBean::class.java).userId)
            bodyObj.put("pageNo",pageNo)
            bodyObj.put("status",status)
            root.put("head",headObj)
            root.put("body",bodyObj)
        } catch (e:JSONException){
        }
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), root.toString())
        // Only the body is logged, not the header with the session id.
        Logger.i("ok医生账户详情流水：" + bodyObj.toString())
        Api.getDefault(1).getMyBillRecord(body).compose(RxSchedulers.io_main())
                .subscribe(object : RxGetdataRxSubscriber<BaseRespose<List<MyBillBean>>>(activity,false){
                    override fun _onNext(baseRespose: BaseRespose<List<MyBillBean>>) {
                        val sysflag = baseRespose.head.sysflag
                        val bzflag = baseRespose.head.bzflag
                        progressDialogDismiss()
                        if (sysflag == "200" && bzflag == "200"){
                            if (loadmore){
                                // During load-more, an empty page ends paging and a non-empty one
                                // is appended.
                                if (baseRespose.body.isEmpty()) {
                                    adapter?.loadMoreEnd()
                                } else {
                                    adapter?.addData(baseRespose.body)
                                    adapter?.loadMoreComplete()
                                }
                            } else {
                                // On a first load, an empty result only ends paging and leaves the
                                // adapter's current data in place, so a fresh list shows the empty
                                // view.
                                if (baseRespose.body.isEmpty()){
                                    adapter?.loadMoreEnd()
                                } else {
                                    adapter?.setNewData(baseRespose.body)
                                }
                            }
                        } else if (loadmore) {
                            // Undoes the increment from the load-more listener, so a retry asks
                            // for the same page.
                            pageNo -= 1
                            adapter?.loadMoreFail()
                        }
                    }
                    // Same rollback as a non-200 response, plus a toast with the error message.
                    override fun _onError(message: String) {
                        progressDialogDismiss()
                        showToast(message)
                        if (loadmore) {
                            pageNo -= 1
                            adapter?.loadMoreFail()
                        }
                    }
                })
    }
}
