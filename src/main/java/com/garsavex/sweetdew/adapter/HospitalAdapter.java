/*
 * Shows each hospital record's name in the txt_name view of its row through BaseQuickAdapter. No
 * child views are registered for clicks, so taps rely only on whatever item click listener the
 * host sets.
 */
package com.garsavex.sweetdew.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.bean.HospitalBean;

public class HospitalAdapter extends BaseQuickAdapter<HospitalBean.RecordsBean, BaseViewHolder> {

    public HospitalAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);

    }

    @Override
    protected void convert(BaseViewHolder helper, HospitalBean.RecordsBean item) {
        helper.setText(R.id.txt_name, item.getHospName());

    }


}
