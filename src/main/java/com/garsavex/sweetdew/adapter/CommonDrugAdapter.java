/*
 * Renders drug goods rows with name, brand, description, a price in yuan, an image and a stock
 * status. When a non-empty from string is given at construction, the right arrow is shown only for
 * items that are on shelf and in stock. Row taps, and delete taps for items that ask for a delete
 * button, reach the host through the base adapter's child-click listener.
 */
package com.garsavex.sweetdew.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.bean.DoctorGoodsBean;

public class CommonDrugAdapter extends BaseQuickAdapter<DoctorGoodsBean, BaseViewHolder> {
    /**
     * When empty or null, iv_right is never touched, so it keeps the layout's default visibility.
     */
    private String from;
    public CommonDrugAdapter(int layoutResId,String from) {
        super(layoutResId);
        this.from=from;
    }

    @Override
    protected void convert(BaseViewHolder helper, DoctorGoodsBean item) {
        helper.setText(R.id.tv_des,item.getGoodsName())
                .setText(R.id.tv_company,item.getBrandName())
                .setText(R.id.tv_specificationName,item.getDepict())
                .setText(R.id.tv_money,item.getPrice()+"元");
        ImageView iv_image = helper.getView(R.id.iv_image);
        // An empty or null image URL falls back to the home_bg picture.
        if (!TextUtils.isEmpty(item.getImgUrl())){
            Glide.with(mContext).load(item.getImgUrl()).into(iv_image);
        }else{
            Glide.with(mContext).load(R.mipmap.home_bg).into(iv_image);
        }
        // Off-shelf status wins over stock: an item with isOffShelf 1 and storage 5 shows 已下架, not
        // a count.
        if(item.getIsOffShelf()==1){
            helper.setText(R.id.tv_storage,"已下架");
            if (!TextUtils.isEmpty(from)){
                helper.setGone(R.id.iv_right,false);
            }
        }else{
            // Zero or negative storage shows 暂时缺货; storage 3 shows 剩余3件.
            if (item.getStorage() <= 0) {
                helper.setText(R.id.tv_storage,"暂时缺货");
                if (!TextUtils.isEmpty(from)){
                    helper.setGone(R.id.iv_right,false);
                }
            } else {
                helper.setText(R.id.tv_storage,"剩余"+item.getStorage()+"件");
                if (!TextUtils.isEmpty(from)){
                    helper.setGone(R.id.iv_right,true);
                }
            }
        }
        helper.addOnClickListener(R.id.ll_common_drug);
        // The delete listener is registered only when the button is shown; setGone with true makes
        // the view visible and false hides it.
        if(item.isShowDelete()){
            helper.addOnClickListener(R.id.tv_delete);
            helper.setGone(R.id.tv_delete,true);
        }else{
            helper.setGone(R.id.tv_delete,false);
        }
    }
}
