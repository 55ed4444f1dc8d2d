/*
 * Shows four tabs for adding medication, backed by a ViewPager whose adapter builds each page's
 * fragment on first request. Each fragment is cached in a field of the activity, so later requests
 * for the same position return that same instance. The first page gets the "userId" extra as its
 * "patient_id" argument. The third page gets a "from" argument naming this activity. The layout
 * must supply the toolbar, the tab layout tl_tag and the pager vp_drugs.
 */
package com.garsavex.sweetdew.ui.patient.recommend

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.LinearLayout
import com.app.dungcong.common.base.BaseActivity
import com.app.dungcong.common.base.BaseModel
import com.app.dungcong.common.base.BasePresenter
import com.app.dungcong.common.base.BaseView
import com.garsavex.sweetdew.R
import com.garsavex.sweetdew.ui.fragment.AllMedicinesFragment
import com.garsavex.sweetdew.ui.fragment.ContinuationFragment
import com.garsavex.sweetdew.ui.fragment.RecipeFragment
import com.garsavex.sweetdew.ui.home.drug.CommonDrugFragment
import kotlinx.android.synthetic.main.activity_add_drugs.*
import java.util.Arrays

class AddDrugsActivity : BaseActivity<BasePresenter<BaseView, BaseModel>, BaseModel>() {

    /**
     * Read lazily, once the activity's intent is available. It is null if the caller passed no
     * "userId" extra, and that null is handed on to the first page.
     */
    private val userId by lazy {
        intent.getStringExtra("userId")
    }

    /**
     * Each of these four fields is null until the adapter first asks for its position. After that
     * the field holds the one instance that is returned from then on.
     */
    private var continuationFragment: ContinuationFragment? = null

    private var allMedicinesFragment: AllMedicinesFragment? = null

    private var commonDrugFragment: CommonDrugFragment? = null

    private var recipeFragment: RecipeFragment? = null

    override fun initView() {
        toolbar.setTitleText("添加用药")
        toolbar.setOnBackListener(View.OnClickListener {
            finish()
        })

        // This relies on the tab layout's first child being the LinearLayout that holds the tab
        // views, and the cast throws if it is not. The dividers are drawn only between tabs, with
        // 20 pixels of padding.
        val chindLayout = tl_tag.getChildAt(0) as LinearLayout
        chindLayout.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        chindLayout.dividerPadding = 20
        chindLayout.dividerDrawable = ContextCompat.getDrawable(this,
                R.drawable.divider_vertical)

        vp_drugs.adapter = MyPagerAdapter(supportFragmentManager)
        tl_tag.setupWithViewPager(vp_drugs)
        // With four pages, a limit of 4 keeps every page attached wherever the user is. Because of
        // that, the cached fragments are not torn down by paging.
        vp_drugs.offscreenPageLimit = 4
    }

    /**
     * An inner class, so it can read userId and read and assign the activity's fragment fields.
     */
    inner class MyPagerAdapter(fm: FragmentManager?) : FragmentStatePagerAdapter(fm) {

        private val title: List<String> = Arrays.asList("续方", "所有药品", "常用药", "常用处方")

        /**
         * The bundle is built on every call but used only when the fragment for that position is
         * first created. Arguments are therefore set once, on a fresh instance.
         */
        override fun getItem(position: Int): Fragment {
            val bundle = Bundle()
            when (position) {
                0 -> {
                    if (continuationFragment == null) {
                        continuationFragment = ContinuationFragment()
                        bundle.putString("patient_id", userId)
                        continuationFragment!!.arguments = bundle
                    }
                    return continuationFragment!!
                }
                1 -> {
                    if (allMedicinesFragment == null) {
                        allMedicinesFragment = AllMedicinesFragment()
                    }
                    return allMedicinesFragment!!
                }
                2 -> {
                    if (commonDrugFragment == null) {
                        bundle.putString("from", "AddDrugsActivity")
                        commonDrugFragment = CommonDrugFragment()
                        commonDrugFragment!!.arguments = bundle
                    }
                    return commonDrugFragment!!
                }
                3 -> {
                    if (recipeFragment == null) {
                        recipeFragment = RecipeFragment()
                    }
                    return recipeFragment!!
                }
                else -> return ContinuationFragment()
            }
        }

        /**
         * The page count comes from the title list. Adding a title without a matching branch in
         * getItem would make that position fall into the else branch.
         */
        override fun getCount(): Int {
            return title.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return title[position]
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_drugs
    }

    override fun initPresenter() {
    }
}
