/*
 * Lists the chosen recipients by name and lets the screen drop one.
 */
package com.garsavex.sweetdew.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.bean.SortModel;

public class SendMessageAdapter extends BaseQuickAdapter<SortModel, BaseViewHolder> {


    public SendMessageAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SortModel item) {


        helper.setText(R.id.tv_name, item.getName());


    }

    /**
     * Removes by item rather than by position. List.remove drops only the first equal element and
     * sends no change notice, so the caller must refresh the adapter.
     */
    public void remove(SortModel item) {
        getData().remove(item);
    }
}
