/*
 * Binds area entries into a list where each row shows only the area's name.
 */
package com.garsavex.sweetdew.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.bean.AreaBean;

public class CityAdapter extends BaseQuickAdapter<AreaBean, BaseViewHolder> {
    public CityAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AreaBean item) {
        // Only the name is shown; other fields of the entry are not used here.
        helper.setText(R.id.txt_name,item.getName());
    }
}
