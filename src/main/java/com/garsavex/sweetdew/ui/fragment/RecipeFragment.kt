/*
 * Shows a paged list of earlier prescriptions from the server and lets the user copy one back to
 * the hosting activity. onActivityCreated binds RecipeAdapter, requests page 0 and shows a
 * progress dialog. The adapter's load-more listener then fetches later pages through the same
 * getRecipeList call, and the loadmore flag decides whether a response is appended or replaces the
 * list. Tapping a row's child view sends that row's docRxId to getRecipeListCopy. On success, the
 * returned drug list is set as the activity result under "drug_bean" and the activity finishes.
 * Both requests use the same head/body JSON envelope and count as successful only when sysflag and
 * bzflag are both "200".
 */
package com.garsavex.sweetdew.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.app.dungcong.common.base.BaseFragment
import com.app.dungcong.common.base.BaseModel
import com.app.dungcong.common.base.BasePresenter
import com.app.dungcong.common.basebean.BaseRespose
import com.app.dungcong.common.baserx.RxGetdataRxSubscriber
import com.app.dungcong.common.baserx.RxSchedulers
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garsavex.sweetdew.R
import com.garsavex.sweetdew.adapter.RecipeAdapter
import com.garsavex.sweetdew.api.Api
import com.garsavex.sweetdew.app.AppApplication
import com.garsavex.sweetdew.bean.DrugDetailBean
import com.garsavex.sweetdew.bean.RecipeListBean
import com.garsavex.sweetdew.utils.PhoneUtil
import com.orhanobut.logger.Logger
import java.io.Serializable
import kotlinx.android.synthetic.main.fragment_continuetion.*
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONException
import org.json.JSONObject

/**
 * initPresenter and initView are empty, so all setup happens in onActivityCreated, after the
 * fragment's view exists.
 */
class RecipeFragment:BaseFragment<BasePresenter<*,*>,BaseModel>() {

    private var adapter: RecipeAdapter? = null
    /**
     * Starts at 0 and is stepped back when a load-more request fails. Each load-more request sends
     * the next value as "pageNo".
     */
    private var pageNo:Int = 0//页码
    /**
     * Set to true by the load-more listener. getRecipeList reads it to choose between appending
     * (addData) and replacing (setNewData), and _onError reads it to decide whether pageNo is
     * stepped back.
     */
    private var loadmore:Boolean = false//是否加载更多

    override fun getLayoutResource(): Int =R.layout.fragment_continuetion

    override fun initPresenter() {
    }

    override fun initView() {
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        adapter = RecipeAdapter()
        // view is non-null here because onActivityCreated runs after the view is created; the
        // adapter attaches itself to the recycler with that id.
        adapter?.bindToRecyclerView(view!!.findViewById(R.id.rcy_continuetion))
        rcy_continuetion.layoutManager = LinearLayoutManager(activity)

        //展示处方数据
        getRecipeList()
        // The dialog is shown after the request is issued and is dismissed in whichever callback,
        // _onNext or _onError, fires first.
        showProgressDialog()

        // The page is bumped before the request; a failed request steps it back so that page is
        // requested again.
        adapter?.setOnLoadMoreListener({
            pageNo++//加载下一页数据
            loadmore = true
            getRecipeList()
        },rcy_continuetion)

        // adapter here is the lambda parameter, not the field; its data at position is cast to
        // RecipeListBean, and a null docRxId makes the !! throw before any request is sent.
        adapter?.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            val item = adapter?.data?.get(position) as RecipeListBean
            val docRxId = item.docRxId
            getRecipeListCopy(docRxId!!)
        })

        // Displayed by the adapter whenever its data list is empty, for example when the first
        // page comes back empty.
        adapter?.setEmptyView(R.layout.item_empty_data)

    }

    /**
     * 最近处方信息
     */
    private fun getRecipeList(){
        // The request is {"head": {...}, "body": {"pageNo": n}}, and the same head fields are
        // rebuilt for every call so seqno and reqtime are fresh.
        val request = JSONObject()
        val bodyJson = JSONObject()
        val headJson = JSONObject()
        // A JSONException is swallowed, so the request is still sent with whatever fields were put
        // before the failure.
        try {
            headJson.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()))
            headJson.put("seqno", PhoneUtil.getReqNum())
            headJson.put("reqtime", PhoneUtil.getTimeDate())
            headJson.put("sessionId", PhoneUtil.getSessionId())
            headJson.put("version", PhoneUtil.getVersion())

            bodyJson.put("pageNo", pageNo)

            request.put("head", headJson)
            request.put("body", bodyJson)
        } catch (e: JSONException) {
        }
        Logger.d("处方："+request.toString())
        // The JSON text is sent as a UTF-8 application/json body.
        val  body =  RequestBody.create(MediaType.parse("application/json; charset=utf-8"), request.toString())
        Api.getDefault(1).getRecipeList(body)
                .compose(RxSchedulers.io_main())
                .subscribe(object :RxGetdataRxSubscriber<BaseRespose<List<RecipeListBean>>>(mActivity,false){
                    override fun _onNext(homeBean: BaseRespose<List<RecipeListBean>>) {
                        val sysflag = homeBean.head.sysflag
                        val bzflag = homeBean.head.bzflag
                        progressDialogDismiss()
                        // Any other flag pair only dismisses the dialog and leaves the list and
                        // its load-more state untouched.
                        if(sysflag.equals("200") && bzflag.equals("200")){
                            if (loadmore){
                                 // An empty page ends paging. For example, if page 3 returns [],
                                 // loadMoreEnd stops the adapter from asking for page 4.
                                 if (homeBean.body.isEmpty()){
                                     adapter?.loadMoreEnd()
                                 }else{
                                     adapter?.addData(homeBean.body)
                                     // loadMoreComplete lets the listener fire again for the next
                                     // page.
                                     adapter?.loadMoreComplete()
                                 }

                            }else{

                                //刷新处方列表信息
                                if (homeBean.body.isEmpty()){
                                    // An empty first page also ends paging, and the empty view is
                                    // shown because the adapter holds no rows.
                                    adapter?.loadMoreEnd()
                                }else{
                                    // setNewData replaces everything currently in the adapter with
                                    // this page.
                                    adapter?.setNewData(homeBean.body)
                                }
                            }
                        }

                    }

                    override fun _onError(message: String?) {
                        progressDialogDismiss()
                        if (loadmore){
                            // For example, if page 2 fails, pageNo returns to 1, and loadMoreFail
                            // lets the user retry, which bumps it back to 2.
                            pageNo--
                            adapter?.loadMoreFail()
                        }
                        // The error message is toasted for both the first load and load-more
                        // failures.
                        showToast(message)
                    }
                })
    }

    /**
     * 复制处方信息
     */
    private fun getRecipeListCopy(docRxId:String){
        val request = JSONObject()
        val bodyJson = JSONObject()
        val headJson = JSONObject()
        try {
            headJson.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()))
            headJson.put("seqno", PhoneUtil.getReqNum())
            headJson.put("reqtime", PhoneUtil.getTimeDate())
            headJson.put("sessionId", PhoneUtil.getSessionId())
            headJson.put("version", PhoneUtil.getVersion())

            // The body carries only docRxId; the head matches the one in getRecipeList.
            bodyJson.put("docRxId", docRxId)

            request.put("head", headJson)
            request.put("body", bodyJson)
        } catch (e: JSONException) {
        }
        Logger.d("处方复制："+request.toString())
        val  body =  RequestBody.create(MediaType.parse("application/json; charset=utf-8"), request.toString())
        Api.getDefault(1).getRecipeListCopy(body)
                .compose(RxSchedulers.io_main())
                .subscribe(object :RxGetdataRxSubscriber<BaseRespose<List<DrugDetailBean>>>(mActivity,false){
                    override fun _onNext(homeBean: BaseRespose<List<DrugDetailBean>>) {
                        val sysflag = homeBean.head.sysflag
                        val bzflag = homeBean.head.bzflag
                        progressDialogDismiss()
                        if (sysflag.equals("200") && bzflag.equals("200")){
                            val intent = Intent()

                            // The list is put as a Serializable extra, and the cast throws if the
                            // list's runtime class is not Serializable.
                            intent.putExtra("drug_bean",homeBean.body as Serializable)
                            // The result is set before finish so the launching activity receives
                            // RESULT_OK together with "drug_bean".
                            activity?.setResult(Activity.RESULT_OK,intent)
                            activity?.finish()
                        }
                    }

                    // On failure only a toast is shown, and the activity stays open.
                    override fun _onError(message: String?) {
                        progressDialogDismiss()
                        showToast(message)
                    }
                })
    }
    /**
     * Empty because loading is started from onActivityCreated instead.
     */
    override fun lazyLoad() {
    }

    override fun cancelLoad() {
    }
}
