/*
 * Binds the child areas of an area entry into a list where each row shows only the child's name.
 */
package com.garsavex.sweetdew.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.bean.AreaBean;

public class CityChildAdapter extends BaseQuickAdapter<AreaBean.ChildrenBean, BaseViewHolder> {
    public CityChildAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AreaBean.ChildrenBean item) {
        // Only the name is shown; other fields of the child entry are not used here.
        helper.setText(R.id.txt_name, item.getName());
    }
}
