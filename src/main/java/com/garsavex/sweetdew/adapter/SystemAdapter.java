/*
 * Fills each system message row with its title, creation time and short content, using whatever
 * row layout the constructor is given, which must contain the three view ids used below.
 */
package com.garsavex.sweetdew.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.bean.SystemMessageBean;

public class SystemAdapter extends BaseQuickAdapter<SystemMessageBean, BaseViewHolder> {

    public SystemAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, SystemMessageBean item) {
        // Each setText returns the same holder, so the three calls chain on one row.
        holder.setText(R.id.tv_title,item.getTitle())
                .setText(R.id.create_time,item.getCtime())
                .setText(R.id.content,item.getShortContent());
    }
}
