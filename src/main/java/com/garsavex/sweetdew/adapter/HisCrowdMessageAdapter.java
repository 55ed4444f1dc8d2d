/*
 * A BaseQuickAdapter over Strings that inflates the given layout for each item. convert binds
 * nothing, so every row shows only the layout's static content.
 */
package com.garsavex.sweetdew.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HisCrowdMessageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public HisCrowdMessageAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);

    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }


}
