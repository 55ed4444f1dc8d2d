/*
 * Lists Strings, each shown in tv_name, and registers tv_delete as a child click. The host screen
 * can then act on that entry through the adapter's child-click listener.
 */
package com.garsavex.sweetdew.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsavex.sweetdew.R;

public class HisSearchAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public HisSearchAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);

    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        helper.setText(R.id.tv_name, item)
                .addOnClickListener(R.id.tv_delete);
    }


}
