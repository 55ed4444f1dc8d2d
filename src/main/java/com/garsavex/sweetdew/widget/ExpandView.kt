/*
 * Shows a titled section with a drug list that can be expanded and folded, and an arrow icon that
 * follows the state. Construction inflates the layout, then initData loads both animations, wires
 * the header click and fills the list adapter. Expanding runs an animation on the whole view and
 * shows the list only when it ends; folding from the header hides the list at once. Tapping a
 * child view of a list item opens an edit dialog and hands that item to the listener set through
 * setOnAddListener.
 */
package com.garsavex.sweetdew.widget

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.garsavex.sweetdew.R
import com.garsavex.sweetdew.adapter.DrugsAdapter
import com.garsavex.sweetdew.bean.AddDrugsBean
import com.garsavex.sweetdew.ui.dialog.EditDrugDialog

class ExpandView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private var tvTypeName: TextView? = null
    private var ivExapnd: ImageView? = null
    private var llExapnd: LinearLayout? = null
    private var rcyDrug: RecyclerView? = null
    /**
     * Optional; when it is unset, item taps still open the dialog but report nothing.
     */
    private var addListener: OnAddListListener? = null

    fun setOnAddListener(addListener: OnAddListListener) {
        this.addListener = addListener
    }

    private var mExpandAnimation: Animation? = null
    private var mCollapseAnimation: Animation? = null

    /**
     * Set at the start of expand and collapse, before the animation ends, so it tracks the
     * requested state rather than the visible one.
     */
    private var mIsExpand: Boolean = false

    private var drudAdapter: DrugsAdapter? = null

    /**
     * Backing list given to the adapter; initData fills it with three fixed entries.
     */
    private val list = ArrayList<AddDrugsBean>()

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_expand, null)
        tvTypeName = view.findViewById(R.id.tv_type_name)
        ivExapnd = view.findViewById(R.id.iv_expand)
        llExapnd = view.findViewById(R.id.ll_expand)
        rcyDrug = view.findViewById(R.id.rcy_drud)
        addView(view)
        initData()
    }

    fun addData(type: String) {
        tvTypeName?.text = type
    }

    private fun initData() {
        //展开动画的监听器
        mExpandAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_expand)
        mExpandAnimation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation?) {
                //动画结束时，使展开内容可见
                Glide.with(context).load(R.mipmap.ic_up)
                        .into(ivExapnd)
                rcyDrug?.visibility = View.VISIBLE
            }

            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        //折叠动画的监听器
        mCollapseAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_collapse)
        mCollapseAnimation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                //动画结束时，使折叠内容不可见
                Glide.with(context).load(R.mipmap.tip_down)
                        .into(ivExapnd)
                rcyDrug?.visibility = View.GONE
            }

            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        llExapnd?.setOnClickListener {
            //根据展开状态展开或折叠内容
            if (mIsExpand) {
                mIsExpand = false
                Glide.with(context).load(R.mipmap.tip_down)
                        .into(ivExapnd)
                rcyDrug?.visibility = View.GONE
            } else {
                expand()
            }
        }
        rcyDrug?.layoutManager = LinearLayoutManager(context)
        drudAdapter = DrugsAdapter()
        drudAdapter?.bindToRecyclerView(rcyDrug)
        list.add(AddDrugsBean("感冒清颗粒", "疏风散寒 解表清热", "19", "北京同仁堂"))
        list.add(AddDrugsBean("板蓝根颗粒", "疏风散寒 解表清热", "14", "广药白云山"))
        list.add(AddDrugsBean("夏桑菊颗粒", "疏风散寒 解表清热", "56", "仁和药业"))
        drudAdapter?.setNewData(list)
        // Fires for clicks on child views inside a row, not on whole rows; i indexes the adapter's
        // current data.
        drudAdapter?.setOnItemChildClickListener { adapter, view, i ->
            EditDrugDialog(context, R.style.dialog).show()
            val bean = adapter.getItem(i) as AddDrugsBean
            addListener?.addList(bean)
        }


    }


    fun collapse() {
        mIsExpand = false
        // Cancels a running expand or collapse animation before this one starts.
        clearAnimation()
        startAnimation(mCollapseAnimation)
    }

    fun expand() {
        mIsExpand = true
        clearAnimation()
        startAnimation(mExpandAnimation)
    }

    /**
     * Returns the requested state, which can differ from what is visible while an animation is
     * still running.
     */
    fun isExpand(): Boolean {
        return mIsExpand
    }

    interface OnAddListListener {
        fun addList(data: AddDrugsBean)
    }
}
