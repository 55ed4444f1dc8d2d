/*
 * Collects drugs added on four tabbed pages into medicationList and hands that list back to the
 * caller as the "data" result. Every page is an AddDrugsFragment whose add listener appends to the
 * same list. The list is returned when the user taps next, or when the search screen or
 * medication-list screen launched from here comes back with RESULT_OK. In all three cases the
 * activity then finishes.
 */
package com.garsavex.sweetdew.ui.patient.recommend

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.view.View
import com.app.dungcong.common.base.BaseActivity
import com.app.dungcong.common.base.BaseModel
import com.app.dungcong.common.base.BasePresenter
import com.app.dungcong.common.base.BaseView
import com.garsavex.sweetdew.R
import com.garsavex.sweetdew.bean.AddDrugsBean
import com.garsavex.sweetdew.ui.fragment.recommend.AddDrugsFragment
import kotlinx.android.synthetic.main.activity_add_drugs1.*
import java.io.Serializable
import java.util.ArrayList
import java.util.Arrays

class AddDrugsActivity1 : BaseActivity<BasePresenter<BaseView, BaseModel>, BaseModel>() {

    /**
     * Holds only the most recently created page's fragment, because each getItem call overwrites
     * it.
     */
    private var addDrugsFragment: AddDrugsFragment? = null

    /**
     * Grows in the order drugs are added. Nothing checks for duplicates, so adding the same drug
     * twice stores it twice.
     */
    var medicationList: ArrayList<AddDrugsBean> = ArrayList()

    companion object {

        // These request codes tell onActivityResult which launched screen is returning.
        const val INTENT_MEDICATION_LIST = 1001

        const val INTENT_DRUG_SEARCH = 1002

    }

    override fun initView() {
        toolbar.setTitleText("添加用药")
        toolbar.setOnBackListener(View.OnClickListener {
            finish()
        })
        vp_drugs.adapter = MyPagerAdapter(supportFragmentManager)
        tl_tag.setupWithViewPager(vp_drugs)
        vp_drugs.offscreenPageLimit = 4

        ll_search.setOnClickListener {
            startActivityForResult(DrugSearchActivity::class.java, INTENT_DRUG_SEARCH)
        }

        tv_medication_list.setOnClickListener {
            startActivityForResult(MedicationListActivity::class.java, INTENT_MEDICATION_LIST)
        }

        tv_next.setOnClickListener {
            backData()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed result is ignored, and the user stays on this screen with the list
        // unchanged.
        if (resultCode != RESULT_OK) {
            return
        }
        // Both request codes end the same way, by returning the list gathered here. The returned
        // intent's own data is not read.
        when (requestCode) {
            INTENT_MEDICATION_LIST -> {
                backData()
            }
            INTENT_DRUG_SEARCH -> {
                backData()
            }
        }
    }

    fun backData() {
        val intent = Intent()
        // ArrayList is Serializable. The cast picks the Serializable overload of putExtra, so the
        // caller reads the list back with getSerializableExtra("data").
        intent.putExtra("data", medicationList as Serializable)
        setResult(RESULT_OK, intent)
        finish()
    }

    inner class MyPagerAdapter(fm: FragmentManager?) : FragmentStatePagerAdapter(fm) {

        /**
         * The titles set only the tab labels and the page count. Every page is the same fragment
         * type.
         */
        private val title: List<String> = Arrays.asList("续方", "所有药品", "常用药", "常用处方")

        override fun getItem(position: Int): Fragment {
            val bundle = Bundle()
            // A new fragment is created on each call, whatever the position. All of them feed the
            // one shared medicationList.
            addDrugsFragment = AddDrugsFragment()
            addDrugsFragment?.setOnAddListener(object : AddDrugsFragment.OnAddListListener {
                override fun addList(data: AddDrugsBean) {
                    medicationList.add(data)
                }
            })
            return addDrugsFragment!!
        }

        override fun getCount(): Int {
            return title.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return title[position]
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_drugs1
    }

    override fun initPresenter() {
    }
}
