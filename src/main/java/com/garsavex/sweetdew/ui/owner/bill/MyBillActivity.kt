/*
 * Bill overview screen. initView starts one network request for the account header (balance and
 * settled amount) and, alongside it, wires a two-tab ViewPager of MyBillFragment lists. The
 * adapter caches each tab's fragment in an activity field and tags it with a "status" argument.
 * The request runs through Api.getDefault(1) and returns through an RxGetdataRxSubscriber. That
 * subscriber dismisses the progress dialog opened before the call and fills the two amount labels
 * only on success. No presenter is used.
 */
package com.garsavex.sweetdew.ui.owner.bill

import android.os.Bundle
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.LinearLayout

import com.app.dungcong.common.base.BaseActivity
import com.app.dungcong.common.base.BaseModel
import com.app.dungcong.common.base.BasePresenter
import com.app.dungcong.common.basebean.BaseRespose
import com.app.dungcong.common.baserx.RxGetdataRxSubscriber
import com.app.dungcong.common.baserx.RxSchedulers
import com.garsavex.sweetdew.R
import com.garsavex.sweetdew.api.Api
import com.garsavex.sweetdew.api.ApiConstants
import com.garsavex.sweetdew.app.AppApplication
import com.garsavex.sweetdew.bean.LoginBean
import com.garsavex.sweetdew.bean.MyBillHeadBean
import com.garsavex.sweetdew.ui.WebViewActivity
import com.garsavex.sweetdew.ui.fragment.MyBillFragment
import com.garsavex.sweetdew.utils.PhoneUtil
import com.garsavex.sweetdew.utils.SharedPreferencesUtil
import com.orhanobut.logger.Logger
import kotlinx.android.synthetic.main.activity_my_bill.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONException
import org.json.JSONObject

class MyBillActivity : BaseActivity<BasePresenter<*, *>, BaseModel>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_my_bill
    }

    override fun initPresenter() {
    }

    override fun initView() {
        toolbar.setTitleText("我的帐单")
        toolbar.setOnBackListener(View.OnClickListener {
            finish()
        })
        // The dialog opened here is dismissed only by the _onNext or _onError callbacks of
        // getMyBillHead.
        showProgressDialog()
        getMyBillHead()
        tv_withdraw.setOnClickListener {
            val bundle = Bundle()
            // The withdraw label opens a web page rather than a native flow: the URL is host 1
            // from ApiConstants plus a fixed protocol path.
            bundle.putString("url", ApiConstants.getHost(1) + "view/protocol/develop.xhtml")
            startActivity(WebViewActivity::class.java, bundle)
        }
        // Takes the tab layout's first child as the LinearLayout holding the tabs, so that
        // vertical dividers with 20 px padding appear between the tabs. The cast fails if child 0
        // is not a LinearLayout.
        val tlTag = tl_tag.getChildAt(0) as LinearLayout
        tlTag.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        tlTag.dividerPadding = 20
        tlTag.dividerDrawable = ContextCompat.getDrawable(this, R.drawable.divider_vertical)
        vp_payments.adapter = MyPagerAdapter(supportFragmentManager)
        tl_tag.setupWithViewPager(vp_payments)

        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // recreate either list.
        vp_payments.offscreenPageLimit = 2
    }

    /**
     * These cache the two tab fragments so getItem returns the same instance each time it is asked
     * for the same position.
     */
    private var settledFragment: MyBillFragment? = null
    private var settlementFragment: MyBillFragment? = null

    inner class MyPagerAdapter(fm: android.support.v4.app.FragmentManager?) : FragmentStatePagerAdapter(fm) {

        private val title = listOf("待结算", "已结算")

        /**
         * Position 0 ("待结算") gets a fragment with status 1, and position 1 ("已结算") gets status 0.
         * Each fragment is created once and its arguments are set only at creation.
         */
        override fun getItem(position: Int): android.support.v4.app.Fragment {
            val bundle: Bundle
            when (position) {
                0 -> {
                    if (settledFragment == null) {
                        settledFragment = MyBillFragment()
                        bundle = Bundle()
                        bundle.putInt("status", 1)
                        settledFragment!!.arguments = bundle
                    }
                    return settledFragment as MyBillFragment
                }
                1 -> {
                    if (settlementFragment == null) {
                        settlementFragment = MyBillFragment()
                        bundle = Bundle()
                        bundle.putInt("status", 0)
                        settlementFragment!!.arguments = bundle
                    }
                    return settlementFragment as MyBillFragment
                }

            }
            // Any position other than 0 or 1 gets a fresh, uncached fragment with no arguments.
            // With getCount at 2, the pager does not request such a position.
            return MyBillFragment()
        }

        override fun getCount(): Int {
            return title.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // The index comes straight from the pager. A position outside 0..1 would throw
            // IndexOutOfBoundsException.
            return title[position]
        }
    }

    /**
     * 获取调账户余额
     */
    private fun getMyBillHead() {
        // Request shape: {"head": {device, seqno, reqtime, sessionId, version}, "body": {userId}},
        // with the user id read from the "login_bean" object saved in shared preferences.
        val requestJson = JSONObject()
        val bodyJson = JSONObject()
        val headJson = JSONObject()
        try {
            headJson.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()))
            headJson.put("seqno", PhoneUtil.getReqNum())
            headJson.put("reqtime", PhoneUtil.getTimeDate())
            headJson.put("sessionId", PhoneUtil.getSessionId())
            headJson.put("version", PhoneUtil.getVersion())
            val loginBean = SharedPreferencesUtil.getInstance().getObject(
                    "login_bean", LoginBean::class.java)
            bodyJson.put("userId", loginBean.userId)
            requestJson.put("head", headJson)
            requestJson.put("body", bodyJson)
        } catch (e: JSONException) {
        }

        // The JSON is posted as a UTF-8 application/json body.
        val body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                requestJson.toString())
        Logger.i("ok医生账户余额：$bodyJson")
        // The call goes through API host 1. It is composed with RxSchedulers.io_main() and handled
        // by the subscriber below.
        Api.getDefault(1).getMyBillHead(body).compose(RxSchedulers.io_main())
                .subscribe(object : RxGetdataRxSubscriber<BaseRespose<MyBillHeadBean>>(this, false) {
                    override fun _onNext(data: BaseRespose<MyBillHeadBean>) {
                        val sysflag = data.head.sysflag
                        val bzflag = data.head.bzflag
                        // The dialog is dismissed before the flags are checked, so it closes even
                        // when the server reports failure.
                        progressDialogDismiss()
                        // Labels are updated only when both the system flag and the business flag
                        // equal "200". Otherwise they keep their layout text and no message is
                        // shown. Example: a balance of 12.5 is shown as "￥12.5".
                        if (sysflag == "200" && bzflag == "200") {
                            tv_balance.text = "￥${data.body.balance}"
                            tv_settlement.text = "￥${data.body.settleAmt}"
                        }
                    }

                    override fun _onError(msg: String) {
                        // On transport or parse errors the dialog closes and the message is shown
                        // as a toast.
                        progressDialogDismiss()
                        showToast(msg)
                    }
                })
    }
}
