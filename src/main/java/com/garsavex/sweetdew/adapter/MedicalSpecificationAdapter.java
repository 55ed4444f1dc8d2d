/*
 * Renders each specification entry as a row with its name in tv_title and its spec value in
 * tv_role. It uses BaseQuickAdapter with the layout passed to the constructor. No child clicks are
 * registered.
 */
package com.garsavex.sweetdew.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.bean.MedicalSpecificationBean;

public class MedicalSpecificationAdapter extends BaseQuickAdapter<MedicalSpecificationBean.SpecsBean, BaseViewHolder> {

    public MedicalSpecificationAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);

    }

    @Override
    protected void convert(BaseViewHolder helper, MedicalSpecificationBean.SpecsBean item) {
        helper.setText(R.id.tv_title, item.getName())
                .setText(R.id.tv_role, item.getSpec());

    }
}
