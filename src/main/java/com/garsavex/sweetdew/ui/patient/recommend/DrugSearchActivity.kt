/*
 * Lets the user type a drug search term above a row of history chips, then opens
 * DrugSearchResultActivity for a result under INTENT_DRUG_SEARCH_RESULT. When that screen returns
 * RESULT_OK, its "data" extra is passed on unchanged as this activity's own OK result and this
 * screen closes. The caller of this screen therefore gets the result screen's selection in one
 * step.
 */
package com.garsavex.sweetdew.ui.patient.recommend

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import com.app.dungcong.common.base.BaseActivity
import com.app.dungcong.common.base.BaseModel
import com.app.dungcong.common.base.BasePresenter
import com.app.dungcong.common.base.BaseView
import com.garsavex.sweetdew.R
import com.garsavex.sweetdew.bean.AddDrugsBean
import com.garsavex.sweetdew.widget.HistoryView
import com.google.android.flexbox.FlexboxLayout

class DrugSearchActivity : BaseActivity<BasePresenter<BaseView, BaseModel>, BaseModel>() {

    companion object {
        /**
         * Used both when starting the result screen and when matching its reply in
         * onActivityResult, so the two uses must stay the same value.
         */
        const val INTENT_DRUG_SEARCH_RESULT = 1001
    }
    private val list: ArrayList<String> = ArrayList()

    override fun initView() {
        findViewById<TextView>(R.id.tv_search).setOnClickListener {
            // Blank or whitespace-only input does nothing, but the text passed on is not trimmed,
            // so " abc " is sent with its spaces.
            if(!TextUtils.isEmpty(this@DrugSearchActivity.findViewById<EditText>(R.id.et_drug).text.toString().trim())){
                DrugSearchResultActivity.intent(this@DrugSearchActivity, this.findViewById<EditText>(R.id.et_drug).text.toString(), INTENT_DRUG_SEARCH_RESULT)
            }
        }

        list.add("重要bb")
        list.add("各过各的")
        list.add("刚刚好gfdgfgfd")
        list.add("很高gfdhfhjgjgfdgd")
        list.add("局钢结构个地方官的")
        list.add("了接口句酷")
        list.add("个多功能")
        list.add("腾讯")
        list.add("郭德纲的高铁")
        list.add("更低功耗的")
        // The flex layout is emptied, then each of the ten fixed entries gets its own HistoryView
        // appended in list order.
        findViewById<FlexboxLayout>(R.id.fl_history).removeAllViews()
        for (str in list) {
            val commonlyAdapter = HistoryView(this)
            commonlyAdapter.addData(str)
            findViewById<FlexboxLayout>(R.id.fl_history).addView(commonlyAdapter)
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_drug_search
    }

    override fun initPresenter() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled returns are ignored and this screen stays open.
        if(resultCode != Activity.RESULT_OK){
            return
        }
        if(requestCode == INTENT_DRUG_SEARCH_RESULT){
            // A null reply intent or a missing extra gives null here, and that null is still put
            // into the returned intent.
            val medicationList=data?.getSerializableExtra("data")as ArrayList<AddDrugsBean>?
            var intent=Intent()
            intent.putExtra("data",medicationList)
            this.setResult(Activity.RESULT_OK,intent)
            this.finish()
        }
    }
}
