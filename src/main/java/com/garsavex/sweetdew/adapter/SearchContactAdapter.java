/*
 * Lists matching contacts as rows of name and number.
 */
package com.garsavex.sweetdew.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.utils.contact.SortModelContact;

public class SearchContactAdapter extends BaseQuickAdapter<SortModelContact, BaseViewHolder> {


    public SearchContactAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SortModelContact item) {


        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_phone,  item.getNumber());


    }

    /**
     * Clears the data in place without a notify call, so the caller must refresh the adapter
     * before the rows go away.
     */
    public void clear() {
        mData.clear();
    }
}
