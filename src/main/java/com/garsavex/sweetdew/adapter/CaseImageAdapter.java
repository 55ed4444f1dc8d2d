/*
 * Shows each string item as an image URL, loaded by Glide into the row's single image view.
 */
package com.garsavex.sweetdew.adapter;

import android.support.annotation.LayoutRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsavex.sweetdew.R;

public class CaseImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public CaseImageAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
       ImageView iv_image= helper.getView(R.id.iv_image);
        // Loading on every bind replaces the picture left in a reused row.
        Glide.with(mContext).load(item).into(iv_image);
    }
}
