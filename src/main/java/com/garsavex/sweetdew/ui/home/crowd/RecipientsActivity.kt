/*
 * A patient picker for group messages. initView copies the incoming selection into selectedPaients
 * and hands that same list to RecipientsAdapter. The title bar's right button returns it under
 * KEY_SELECTED_PAIENTS. getPatientList fills the adapter from the server, with a progress dialog
 * shown until the reply or error.
 */
package com.garsavex.sweetdew.ui.home.crowd

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.app.dungcong.common.base.BaseActivity
import com.app.dungcong.common.base.BaseModel
import com.app.dungcong.common.base.BasePresenter
import com.app.dungcong.common.base.BaseView
import com.app.dungcong.common.basebean.BaseRespose
import com.app.dungcong.common.baserx.RxGetdataRxSubscriber
import com.app.dungcong.common.baserx.RxSchedulers
import com.app.dungcong.common.commonwidget.NormalTitleBar
import com.garsavex.sweetdew.R
import com.garsavex.sweetdew.adapter.RecipientsAdapter
import com.garsavex.sweetdew.api.Api
import com.garsavex.sweetdew.app.AppApplication
import com.garsavex.sweetdew.bean.PatientBean
import com.garsavex.sweetdew.bean.PatientInfoBean
import com.garsavex.sweetdew.utils.PhoneUtil
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable

/**
 * 选择群发对象: the patient list with check boxes. It starts from the selection passed under
 * KEY_SELECTED_PAIENTS, and "完成" returns the selection under the same key.
 */
class RecipientsActivity : BaseActivity<BasePresenter<BaseView, BaseModel>, BaseModel>() {

    companion object {
        /**
         * The caller passes the current selection under this key, and the result comes back under
         * it too.
         */
        val KEY_SELECTED_PAIENTS = "selected_paients"
    }

    /**
     * This single list object is given to the adapter and later put into the result intent.
     */
    private val selectedPaients = ArrayList<PatientInfoBean>()
    private var adapter: RecipientsAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_recipients
    }

    override fun initPresenter() {
    }

    override fun initView() {
        // The cast allows null, so a missing extra starts with an empty selection.
        @Suppress("UNCHECKED_CAST")
        val selected = intent.getSerializableExtra(KEY_SELECTED_PAIENTS) as ArrayList<PatientInfoBean>?
        if (selected != null) {
            selectedPaients.addAll(selected)
        }
        val toolbar = findViewById<NormalTitleBar>(R.id.toolbar)
        toolbar.setTitleText("选择患者")
        toolbar.setOnBackListener { finish() }
        toolbar.setRightTitle("完成")
        toolbar.setOnRightTextListener {
            val data = Intent()
            // The cast chooses the Serializable putExtra overload. ArrayList qualifies, so the
            // list is written whole.
            data.putExtra(KEY_SELECTED_PAIENTS, selectedPaients as Serializable)
            setResult(Activity.RESULT_OK, data)
            finish()
        }
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = RecipientsAdapter(selectedPaients)
        adapter?.bindToRecyclerView(recyclerView)
        // The patient list loads after the selection is in place, so the adapter has its selection
        // before any rows arrive.
        getPatientList()
    }

    /**
     * 获取患者列表
     */
    private fun getPatientList() {
        // The head carries client and session fields and the body is an empty object. A
        // JSONException is swallowed, so a partial head is still sent.
        val json = JSONObject()
        val head = JSONObject()
        try {
            head.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()))
            head.put("seqno", PhoneUtil.getReqNum())
            head.put("reqtime", PhoneUtil.getTimeDate())
            head.put("sessionId", PhoneUtil.getSessionId())
            head.put("version", PhoneUtil.getVersion())
            json.put("head", head)
            json.put("body", JSONObject())
        } catch (e: JSONException) {
        }
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString())
        showProgressDialog()
        Api.getDefault(1).getPatientList(body)
                .compose(RxSchedulers.io_main())
                .subscribe(object : RxGetdataRxSubscriber<BaseRespose<PatientBean>>(mContext, false) {
                    override fun _onNext(respose: BaseRespose<PatientBean>) {
                        progressDialogDismiss()
                        // On a success reply the adapter's rows are replaced by body.record. On
                        // other flags the dialog closes and the list stays unchanged, with no
                        // message.
                        if (respose.head.sysflag == "200" && respose.head.bzflag == "200") {
                            adapter?.setNewData(respose.body?.record)
                        }
                    }

                    // The dialog is dismissed on errors too, before the toast, so it never stays
                    // up after a failed load.
                    public override fun _onError(message: String) {
                        progressDialogDismiss()
                        showToast(message)
                    }
                })
    }
}
