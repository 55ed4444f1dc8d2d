/*
 * Shows search results as rows of each item's self-defined name. clear drops the results in place
 * and leaves the caller to refresh the adapter.
 */
package com.garsavex.sweetdew.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.bean.SearchGoodsBean;

public class SearchAdapter extends BaseQuickAdapter<SearchGoodsBean, BaseViewHolder> {



    public SearchAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }
    @Override
    protected void convert(BaseViewHolder helper, SearchGoodsBean item) {
        helper.setText(R.id.txt_name, item.getSelfDefineName());
    }

    public void clear() {
        mData.clear();
    }

}
