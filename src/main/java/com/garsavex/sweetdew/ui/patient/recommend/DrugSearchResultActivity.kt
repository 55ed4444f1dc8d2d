/*
 * Shows drug search results as a tabbed pager with one DrugsSearchFragment per tab. Each fragment
 * gets the search text and its tab index as arguments. The search text arrives in the
 * "searchContent" extra set by the companion helper, which starts this screen for a result so the
 * caller's request code comes back with the reply. The shared layout's title bar and search row
 * are hidden. The next button ends the screen with RESULT_OK, and the list button opens
 * MedicationListActivity.
 */
package com.garsavex.sweetdew.ui.patient.recommend

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.app.dungcong.common.base.BaseActivity
import com.app.dungcong.common.base.BaseModel
import com.app.dungcong.common.base.BasePresenter
import com.app.dungcong.common.base.BaseView
import com.app.dungcong.common.commonwidget.NormalTitleBar
import com.garsavex.sweetdew.R
import com.garsavex.sweetdew.ui.fragment.recommend.DrugsSearchFragment
import java.util.Arrays

class DrugSearchResultActivity : BaseActivity<BasePresenter<BaseView, BaseModel>, BaseModel>() {

    companion object {
        /**
         * Callers should start the screen through this helper, because searchContent is read back
         * from the same "searchContent" key.
         */
        fun intent(activity: Activity, searchContent: String, requestCode: Int) {
            val intent = Intent(activity, DrugSearchResultActivity::class.java)
            intent.putExtra("searchContent", searchContent)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Read from the launching intent on first use only, and null if the extra was not set.
     */
    private val searchContent: String? by lazy {
        this.intent.getStringExtra("searchContent")
    }

    /**
     * Holds only the most recently built fragment, because getItem replaces it on every call.
     */
    private var drugsFragment:DrugsSearchFragment?=null
    override fun initView() {
        this.findViewById<NormalTitleBar>(R.id.toolbar).visibility=View.GONE
        this.findViewById<LinearLayout>(R.id.ll_search).visibility=View.GONE
        // The adapter is set before setupWithViewPager so the tabs are created from getPageTitle.
        this.findViewById<ViewPager>(R.id.vp_drugs).adapter=MyPagerAdapter(this@DrugSearchResultActivity.supportFragmentManager)
        this.findViewById<TabLayout>(R.id.tl_tag).setupWithViewPager( this.findViewById<ViewPager>(R.id.vp_drugs))
        findViewById<TextView>(R.id.tv_medication_list).setOnClickListener {
            startActivity(MedicationListActivity::class.java)
        }
        findViewById<TextView>(R.id.tv_next).setOnClickListener {
            // This result intent carries no extras, so a caller that reads "data" from it finds
            // nothing.
            var intent=Intent()
            this.setResult(Activity.RESULT_OK,intent)
            this.finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_drugs1
    }

    override fun initPresenter() {
    }

    inner class MyPagerAdapter(fm: FragmentManager?) :FragmentStatePagerAdapter(fm) {
        /**
         * Both the page count and the tab titles come from this list, so ten entries give pages 0
         * to 9.
         */
        private val title = Arrays.asList("续方方法","所有药品","常用药","常用处方","怪怪的","还会发","而","去问问","更大啊","都是")

        /**
         * FragmentStatePagerAdapter can drop pages and ask for them again as the user swipes, so
         * each call builds a complete new fragment from its arguments alone.
         */
        override fun getItem(position: Int): Fragment {
            var bun=Bundle()
            bun.putString("searchContent",searchContent)
            bun.putInt("position",position)
            drugsFragment=DrugsSearchFragment()
            drugsFragment!!.arguments=bun
            return drugsFragment!!
        }

        override fun getCount(): Int {
            return title.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return  title[position]
        }
    }
}
