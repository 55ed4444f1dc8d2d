/*
 * A BaseQuickAdapter over LoadGroupLableBean.PersonsBean items that inflates the given layout for
 * each one. convert binds no fields, so rows show only the layout's static content.
 */
package com.garsavex.sweetdew.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsavex.sweetdew.bean.LoadGroupLableBean;

public class LoadGroupLableAdapter extends BaseQuickAdapter<LoadGroupLableBean.PersonsBean, BaseViewHolder> {

    public LoadGroupLableAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);

    }

    @Override
    protected void convert(BaseViewHolder helper, LoadGroupLableBean.PersonsBean item) {

    }
}
