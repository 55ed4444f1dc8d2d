/*
 * Lists patients with avatar, name, sex icon and a checkbox, and keeps the checked patients in the
 * list the caller passes in. Each bind tags the checkbox with its patient and restores its state
 * by userId. It then reattaches one shared listener, which updates that list and calls
 * onItemSelectStateChanged. A tap on the row container toggles the checkbox.
 */
package com.garsavex.sweetdew.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garsavex.sweetdew.R
import com.garsavex.sweetdew.bean.PatientInfoBean

/**
 * selectedPaients is shared with the caller, and its entries are matched by userId rather than by
 * object identity.
 */
class RecipientsAdapter(val selectedPaients: ArrayList<PatientInfoBean>)
    : BaseQuickAdapter<PatientInfoBean, BaseViewHolder>(R.layout.item_recipients) {
    override fun convert(helper: BaseViewHolder?, item: PatientInfoBean?) {
        helper?.setText(R.id.tv_name, item?.name)
        Glide.with(mContext).load(item?.icon).into(helper?.getView<ImageView>(R.id.iv_icon))

        // Any sex other than 1, null included, shows the women icon.
        if (item?.sex == 1) {
            Glide.with(mContext).load(R.mipmap.sex_man).into(helper?.getView<ImageView>(R.id.iv_sex))
        } else {
            Glide.with(mContext).load(R.mipmap.sex_women).into(helper?.getView<ImageView>(R.id.iv_sex))
        }
        val view: CheckBox? = helper?.getView(com.garsavex.sweetdew.R.id.checkBox)
        view?.run {
            tag = item
            // The listener is removed before isChecked is set, so restoring a recycled row's state
            // does not add or remove entries.
            setOnCheckedChangeListener(null)
            isChecked = isPatientSelected(item)
            setOnCheckedChangeListener(checkChangedListener)
        }
        if(helper != null){
            val cltPatientContainer : View?= helper?.getView(R.id.cltPatientContainer)
            // A row tap only flips the checkbox, so the selection still goes through
            // checkChangedListener.
            cltPatientContainer?.setOnClickListener(){
                if(view != null){
                    view.isChecked = !view.isChecked
                }

            }
        }

    }

    /**
     * Checking appends the patient without looking for duplicates, and unchecking removes every
     * entry with the same userId.
     */
    private val checkChangedListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        (buttonView.tag as PatientInfoBean?)?.run {
            if (isChecked) {
                //add
                selectedPaients.add(this)
            } else {
                //remove
                selectedPaients.removeAll {
                    userId == it.userId
                }
            }
            onItemSelectStateChanged?.invoke(isChecked)
        }
    }

    var onItemSelectStateChanged: ((Boolean) -> Unit)? = null
    private fun isPatientSelected(patientInfoBean: PatientInfoBean?): Boolean {
        if (patientInfoBean == null) {
            return false
        }
        var result = selectedPaients.filter {
            patientInfoBean.userId == it.userId
        }
        return result.isNotEmpty()
    }
}
