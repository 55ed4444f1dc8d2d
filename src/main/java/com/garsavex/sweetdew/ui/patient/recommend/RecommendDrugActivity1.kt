/*
 * Hosts two tabs, chosen by the radio group rg_select, that swap an InspectionFragment and a
 * RecommendDrugsFragment inside fl_content. Each fragment is added once, with its class name as
 * tag, and later only hidden or shown, so its state survives tab changes. After a recreation,
 * initView finds both again by that tag. initView must run before any tab change, because the
 * switching code casts inspectionFragment without a null check. The diagnose field opens
 * DiagnoseActivity and is updated from its result.
 */
package com.garsavex.sweetdew.ui.patient.recommend

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentTransaction
import android.text.TextUtils
import android.widget.RadioGroup

import com.app.dungcong.common.base.BaseActivity
import com.app.dungcong.common.base.BaseModel
import com.app.dungcong.common.base.BasePresenter
import com.app.dungcong.common.base.BaseView
import com.garsavex.sweetdew.R
import com.garsavex.sweetdew.ui.fragment.recommend.InspectionFragment
import com.garsavex.sweetdew.ui.fragment.recommend.RecommendDrugsFragment
import com.garsavex.sweetdew.ui.home.recipe.DiagnoseActivity

import kotlinx.android.synthetic.main.activity_recommend_drug1.*

class RecommendDrugActivity1 : BaseActivity<BasePresenter<BaseView, BaseModel>, BaseModel>(), RadioGroup.OnCheckedChangeListener {

    // Created, or found again after a recreation, in initView and never set back to null, so the
    // casts below assume it exists.
    private var inspectionFragment: InspectionFragment? = null
    // Found again in initView after a recreation, else created on the first drug-tab selection.
    // It stays null until then.
    private var recommendDrugsFragment: RecommendDrugsFragment? = null

    // Request code that onActivityResult matches to tell the diagnose result from other results.
    private val INTENT_DIAGNOSE = 1003 // 诊断

    override fun getLayoutId(): Int {
        return R.layout.activity_recommend_drug1
    }

    override fun initPresenter() {

    }

    override fun initView() {
        toolbar.setTitleText("添加用药")
        toolbar.setOnBackListener { this@RecommendDrugActivity1.finish() }

        tv_save_send.setOnClickListener { finish() }

        rg_select.setOnCheckedChangeListener(this)
        // The tag looked up here is the one switchFragment adds with, so a recreated activity
        // reuses the fragment the manager restored instead of stacking a second copy.
        inspectionFragment = supportFragmentManager.findFragmentByTag(InspectionFragment::class.java.name) as? InspectionFragment
                ?: InspectionFragment()
        recommendDrugsFragment = supportFragmentManager.findFragmentByTag(RecommendDrugsFragment::class.java.name) as? RecommendDrugsFragment
        // Opens on the inspection tab; a restored, already-added fragment goes through
        // switchFragment's show branch instead of being added again.
        switchFragment(inspectionFragment as InspectionFragment).commit()


        // 诊断点击事件
        tv_diagnose.setOnClickListener {
            val b = Bundle()
            // The current field text goes to DiagnoseActivity under "addCaseBean" as a
            // serializable String.
            b.putSerializable("addCaseBean", tv_diagnose.text.toString())
            startActivityForResult(DiagnoseActivity::class.java, b, INTENT_DIAGNOSE)
        }

        tv_save_send.setOnClickListener {
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are dropped before the request code is checked.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        if (requestCode == INTENT_DIAGNOSE) {
            val rfcd = data?.extras?.getString("rfcd")
            // A missing or empty "rfcd" extra keeps the text already shown.
            if (!TextUtils.isEmpty(rfcd)) {
                tv_diagnose.text = rfcd
            }
        }
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {//处理radiogroup的点击事件，不是设置checked属性
        when (checkedId) {
            R.id.rb_check_inspect -> {
                switchFragment(inspectionFragment as InspectionFragment).commit()
            }
            R.id.rb_drug -> {
                // Created lazily, so the drug tab costs nothing until it is first chosen.
                if (recommendDrugsFragment == null) {
                    recommendDrugsFragment = RecommendDrugsFragment()
                }
                switchFragment(recommendDrugsFragment as RecommendDrugsFragment).commit()
            }
        }
    }

    // Returns the transaction uncommitted; each caller commits it. A target not yet added hides
    // the other fragment and is added with its class-name tag; an added target hides the other one
    // and is shown. For example, the first drug-tab pick hides inspection and adds the drug
    // fragment, and a later inspection pick hides drugs and shows inspection. When
    // recommendDrugsFragment is null and inspection is already added, the transaction has no
    // operations.
    fun switchFragment(targetFragment: Fragment): FragmentTransaction {
        val transaction = supportFragmentManager.beginTransaction()
        if (!targetFragment.isAdded) {
            if (targetFragment is RecommendDrugsFragment) {
                transaction.hide(inspectionFragment as InspectionFragment)
            } else {
                // When inspection is first added, the drug fragment is normally still null, so
                // nothing is hidden.
                recommendDrugsFragment?.let { transaction.hide(it) }
            }
            transaction.add(R.id.fl_content, targetFragment, targetFragment.javaClass.name)
        } else if (targetFragment is RecommendDrugsFragment) {
            transaction.hide(inspectionFragment as InspectionFragment).show(targetFragment)
        } else {
            recommendDrugsFragment?.let { transaction.hide(it).show(targetFragment) }
        }
        return transaction
    }
}
