/*
 * Shows the add-drugs layout, fills a private string list with five fixed entries in initView, and
 * keeps one OnAddListListener that a caller registers through setOnAddListener.
 */
package com.garsavex.sweetdew.ui.fragment.recommend

import com.app.dungcong.common.base.BaseFragment
import com.app.dungcong.common.base.BaseModel
import com.app.dungcong.common.base.BasePresenter
import com.garsavex.sweetdew.R
import com.garsavex.sweetdew.bean.AddDrugsBean

/**
 * 添加药品Fragment
 */
class AddDrugsFragment : BaseFragment<BasePresenter<*,*>, BaseModel>() {


    private var addListener:OnAddListListener? = null
    override fun getLayoutResource(): Int = R.layout.fragment_add_drugs

    override fun initPresenter() {
    }

    private val list = ArrayList<String>()



    override fun initView() {
        list.add("重要")
        list.add("各过各的")
        list.add("刚刚好")
        list.add("很高")
        list.add("局钢结构")
    }

    override fun lazyLoad() {
    }


    /**
     * Replaces any listener set earlier; only one is kept.
     */
    fun setOnAddListener(addListener: OnAddListListener){
        this.addListener = addListener
    }

    /**
     * Callback contract whose addList receives a single AddDrugsBean.
     */
    interface OnAddListListener{
        fun addList(data: AddDrugsBean)
    }

    override fun cancelLoad() {

    }

}
