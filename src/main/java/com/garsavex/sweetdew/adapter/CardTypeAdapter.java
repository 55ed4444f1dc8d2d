/*
 * Binds bank name entries into a simple list where each row shows only the bank's name.
 */
package com.garsavex.sweetdew.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.bean.BankNameListBean;

public class CardTypeAdapter extends BaseQuickAdapter<BankNameListBean, BaseViewHolder> {
    public CardTypeAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankNameListBean item) {
        // Only the name is shown; the entry's other fields are not displayed.
        helper.setText(R.id.txt_name,item.getName());
    }
}
