/*
 * Shows the drug category grid and acts as a picker: whatever drug the user finally chooses in the
 * search screen is handed back to the host activity as its result. onActivityCreated fetches the
 * top-level categories through getGoodsMold and wires up the grid, the keyword box and the error
 * view's refresh button. Tapping a leaf category opens DrugSearchResultActivity directly. Tapping
 * any other category stores it in bodyBean and opens a bottom dialog of its childes, whose items
 * open the same activity. Every launch uses request code 1001, and onActivityResult forwards that
 * result and finishes the host.
 */
package com.garsavex.sweetdew.ui.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.app.dungcong.common.base.BaseFragment
import com.app.dungcong.common.base.BaseModel
import com.app.dungcong.common.base.BasePresenter
import com.app.dungcong.common.baseapp.ScreenUtil
import com.app.dungcong.common.baserx.RxSchedulers
import com.app.dungcong.common.baserx.RxSubscriber
import com.app.dungcong.common.commonwidget.CommonErrorView
import com.app.dungcong.common.commonwidget.NormalTitleBar
import com.garsavex.sweetdew.R
import com.garsavex.sweetdew.adapter.AllTypeDrugAdapter
import com.garsavex.sweetdew.adapter.DrugTypeDetailAdapter
import com.garsavex.sweetdew.api.Api
import com.garsavex.sweetdew.app.AppApplication
import com.garsavex.sweetdew.bean.AllTypeDrugBean
import com.garsavex.sweetdew.ui.home.drug.DrugSearchResultActivity
import com.garsavex.sweetdew.utils.PhoneUtil
import com.garsavex.sweetdew.widget.MyGridView
import com.orhanobut.logger.Logger

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONException
import org.json.JSONObject

class AllMedicinesFragment : BaseFragment<BasePresenter<*, *>, BaseModel>() {

    private var adapter: AllTypeDrugAdapter? = null
    private var dialog: Dialog? = null
    private var mErrorView: CommonErrorView? = null
    /**
     * Category last tapped in the grid; dialogWithShare reads its childes, so it must be set
     * before that dialog opens.
     */
    private var bodyBean: AllTypeDrugBean.BodyBean? = null

    override fun getLayoutResource(): Int {
        return R.layout.activity_all_type_drug
    }

    override fun initPresenter() {

    }

    override fun initView() {

    }

    /**
     * Hides the shared layout's title bar, starts the category request and attaches the listeners.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val titlebar = view!!.findViewById<NormalTitleBar>(R.id.toolbar)
        titlebar.visibility = View.GONE
        getGoodsMold()
        mErrorView = view!!.findViewById(R.id.error_view)
        // Refresh repeats the same request; _onNext hides the error view on any response and
        // _onError shows it again.
        mErrorView?.setRefrshBtClickListner(object : View.OnClickListener {
            override fun onClick(v: View) {
                mErrorView?.startLoading()
                getGoodsMold()
            }
        })

        val mygridview = view!!.findViewById<MyGridView>(R.id.mygridview)
        mygridview.setOnItemClickListener { parent, view, position, id ->
            bodyBean = parent.getItemAtPosition(position) as AllTypeDrugBean.BodyBean
            // Leaf categories go straight to the search screen with the whole category under
            // "bean"; others open the sub-category dialog, which relies on the bodyBean just
            // assigned.
            if (bodyBean!!.isLeaf) {
                val bundle = Bundle()
                bundle.putSerializable("bean", bodyBean)
                bundle.putString("from", "AllMedicinesFragment")
                startActivityForResult(DrugSearchResultActivity::class.java, bundle, 1001)

            } else {
                dialogWithShare()
            }
        }
        val edtKeyword = view!!.findViewById<EditText>(R.id.edt_keyword)
        // Tapping the keyword box opens the search screen with no category, under the same request
        // code, so a pick made there is forwarded too.
        edtKeyword.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("from", "AllMedicinesFragment")
            startActivityForResult(DrugSearchResultActivity::class.java, bundle, 1001)
        }
        val emptyView = LayoutInflater.from(activity).inflate(R.layout.item_empty_data, null)
        val gv = view!!.findViewById<MyGridView>(R.id.mygridview)
        gv.emptyView = emptyView
    }

    /**
     * On RESULT_OK for request 1001, the "data" extra is copied into a new intent as "drug_bean",
     * set as the host activity's result, and the host is finished; cancelled or other results are
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK)
            return
        if (requestCode == 1001) {
            val intent = Intent()
            val bean = data?.getSerializableExtra("data")
            intent.putExtra("drug_bean", bean)
            activity?.setResult(Activity.RESULT_OK, intent)
            activity?.finish()
        }
    }

    override fun cancelLoad() {

    }

    override fun lazyLoad() {

    }

    /**
     * 获取商品类型大类
     */
    private fun getGoodsMold() {
        // The request is a JSON envelope whose head carries device, sequence number, time, session
        // and version, with an empty body; a JSONException while filling it is swallowed and the
        // request is still sent.
        val paramsobject = JSONObject()
        val reqbody = JSONObject()
        val reqhead = JSONObject()
        try {
            reqhead.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()))
            reqhead.put("seqno", PhoneUtil.getReqNum())
            reqhead.put("reqtime", PhoneUtil.getTimeDate())
            reqhead.put("sessionId", PhoneUtil.getSessionId())
            reqhead.put("version", PhoneUtil.getVersion())
            paramsobject.put("head", reqhead)
            paramsobject.put("body", reqbody)
        } catch (e: JSONException) {
        }

        val json = paramsobject.toString()
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        Logger.e("ok商品类型：" + paramsobject.toString())
        Api.getDefault(1).getGoodsMold(body)
                .compose(RxSchedulers.io_main())
                .subscribe(object : RxSubscriber<AllTypeDrugBean>(activity, false) {
                    override fun _onNext(baseRespose: AllTypeDrugBean) {
                        // Example: sysflag "200", bzflag "200" and three categories fill the grid
                        // through a new adapter; both flags "200" with an empty list turn the
                        // error view into a no-data notice with its refresh button hidden; any
                        // other flag pair leaves the grid unchanged and the error view hidden.
                        val sysflag = baseRespose.head.sysflag
                        val bzflag = baseRespose.head.bzflag
                        val body = baseRespose.body
                        // Hidden before the flags are checked, so a retry clears it even when the
                        // flags fail.
                        mErrorView!!.hide()
                        if (sysflag == "200" && bzflag == "200") {

                            if (body.size > 0) {
                                adapter = AllTypeDrugAdapter(activity, body, R.layout.item_all_type_drug)
                                val mGridView = view!!.findViewById<MyGridView>(R.id.mygridview)
                                mGridView.adapter = adapter
                            } else {
                                view!!.findViewById<View>(R.id.error_view).visibility = View.VISIBLE
                                view!!.findViewById<View>(R.id.error_view).findViewById<TextView>(R.id.btn_refresh).visibility = View.GONE
                                view!!.findViewById<View>(R.id.error_view).findViewById<ImageView>(R.id.iv_image).setImageResource(R.drawable.no_data_pic)
                                view!!.findViewById<View>(R.id.error_view).findViewById<TextView>(R.id.tv_title_error).text = "暂无数据"
                            }
                        }
                    }

                    // On failure a toast appears and the error view returns, so its refresh button
                    // can retry.
                    override fun _onError(message: String) {
                        showToast("网络错误!")
                        mErrorView!!.show()
                    }
                })
    }

    /**
     * Shows a bottom-anchored, full-width dialog listing bodyBean's childes; picking one starts
     * the search screen with it under "childbean" and request code 1001, then cancels the dialog.
     */
    fun dialogWithShare() {
        dialog = Dialog(activity)
        val window = dialog?.window
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.main_animstyle)
        window?.setBackgroundDrawable(ColorDrawable())
        // The title divider is looked up by resource name; when it is absent, divider!! throws,
        // and the catch only prints the trace, so the dialog is still built.
        try {
            val dividerID = resources.getIdentifier("android:id/titleDivider", null, null)
            val divider = dialog?.findViewById<View>(dividerID)
            divider!!.setBackgroundColor(Color.TRANSPARENT)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_drug_detail, null)
        val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)
        val gv = view.findViewById<MyGridView>(R.id.mygridview)
        val adapter = DrugTypeDetailAdapter(activity, bodyBean?.childes, R.layout.item_drug_type_detail)
        gv.adapter = adapter
        gv.setOnItemClickListener { parent, view, position, id ->
            val childesBean = parent.getItemAtPosition(position) as AllTypeDrugBean.BodyBean.ChildesBean
            val bundle = Bundle()
            bundle.putSerializable("childbean", childesBean)
            bundle.putString("from", "AllMedicinesFragment")
            startActivityForResult(DrugSearchResultActivity::class.java, bundle, 1001)
            dialog?.cancel()
        }
        tvCancel.setOnClickListener { dialog!!.dismiss() }
        // The cancel label's params get the screen width and are then also set on the inflated
        // root view.
        val params = tvCancel.layoutParams as LinearLayout.LayoutParams
        params.width = ScreenUtil.screenWidth
        view.layoutParams = params
        window?.setContentView(view)
        dialog?.setCancelable(true)
        dialog?.show()
        // After show(), the decor padding is zeroed and the window is set to MATCH_PARENT width
        // and content height, so the sheet spans the screen edge to edge.
        val windows = dialog?.window
        windows?.decorView?.setPadding(0, 0, 0, 0)
        val layoutParams = windows?.attributes

        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        windows?.attributes = layoutParams
    }

    override fun onDestroy() {
        super.onDestroy()
        // The safe call skips clean() when the error view was never looked up.
        mErrorView?.clean()
    }
}
