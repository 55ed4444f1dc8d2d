/*
 * Shows member items as an avatar with a name and an optional delete icon. The same adapter serves
 * layouts whose image view is a RoundImageView or a plain ImageView, and layouts that may have no
 * delete icon at all. The caller decides which items show the icon through each item's delete flag
 * and gets taps on it through the base adapter's child-click listener.
 */
package com.garsavex.sweetdew.adapter;

import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.bean.AddContactBean;
import com.garsavex.sweetdew.widget.RoundImageView;

public class AddLablerAdapter extends BaseQuickAdapter<AddContactBean.RecordsBean, BaseViewHolder> {
    public AddLablerAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddContactBean.RecordsBean item) {
        // The RoundImageView case is tested first, before the general ImageView case; a view of
        // neither type gets no image loaded.
        if (helper.getView(R.id.iv_image) instanceof RoundImageView){
            RoundImageView iv_image= (RoundImageView) helper.getView(R.id.iv_image);
            if (!TextUtils.isEmpty(item.getIcon())){
                Glide.with(mContext).load(item.getIcon()).into(iv_image);
            }else {
                Glide.with(mContext).load(R.mipmap.ic_launcher).into(iv_image);
            }
        }else if (helper.getView(R.id.iv_image) instanceof ImageView){
            ImageView iv_image= (ImageView) helper.getView(R.id.iv_image);
            if (!TextUtils.isEmpty(item.getIcon())){
                Glide.with(mContext).load(item.getIcon()).into(iv_image);
            }else {
                Glide.with(mContext).load(R.mipmap.ic_launcher).into(iv_image);
            }
        }

        // getView finds the view by id and yields null when the layout has no iv_del, which is why
        // the visibility code below checks for null.
        ImageView imageView= helper.getView(R.id.iv_del);
        TextView tv_name= helper.getView(R.id.tv_name);
        // Made visible on every bind, so the name shows even in a layout that hides it by default.
        tv_name.setVisibility(View.VISIBLE);
        helper.setText(R.id.tv_name,item.getName())
                .addOnClickListener(R.id.iv_del);
        // Without the delete icon in the layout nothing is done, while the click listener
        // registered above is simply never fired.
        if (imageView!=null){
            if (item.isDel()){
                imageView.setVisibility(View.VISIBLE);
            }else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Empties the backing list without notifying the view, so the caller must refresh the adapter
     * afterwards for the list to redraw.
     */
    public void clear(){
         mData.clear();
    }
}
