/*
 * Binds each SearchGoodsBean into a list row showing its stock, price, custom name, brand,
 * specification and image, and styles the tv_add_goods button from the item's state. The button's
 * look is decided in a fixed order. First comes a non-empty from value, then the off-shelf flag,
 * then the join flag. After that, a match in the static RecipeMangerActivity.goodsNameList
 * overrides all of them. Taps on the button reach the host through BaseQuickAdapter's child-click
 * listener, and clear() empties the backing list.
 */
package com.garsavex.sweetdew.adapter;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.bean.SearchGoodsBean;
import com.garsavex.sweetdew.ui.home.recipe.RecipeMangerActivity;

import java.util.List;

public class CommonDrugAddAdapter extends BaseQuickAdapter<SearchGoodsBean, BaseViewHolder> {

    public CommonDrugAddAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);

    }

    @Override
    protected void convert(BaseViewHolder helper, SearchGoodsBean item) {
        // The numbers are joined into the labels as they are, so a storage of 5 reads "剩余5件" and a
        // price of 12.5 reads "12.5元". Registering tv_add_goods as a child click lets the hosting
        // screen handle the add action.
        helper.setText(R.id.tv_market, "剩余" + item.getStorage() + "件")
                .setText(R.id.tv_shop_price, item.getShopPrice() + "元")
                .setText(R.id.tv_des, item.getSelfDefineName())
                .setText(R.id.tv_company, item.getBrandName())
                .addOnClickListener(R.id.tv_add_goods);
        TextView textView = helper.getView(R.id.tv_add_goods);
        // A non-empty from value wins outright: the button offers to add to common prescriptions
        // even if the item is off shelf or already joined.
        if (!TextUtils.isEmpty(item.getFrom())) {
            textView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.red3));
            textView.setTextSize(15);
            textView.setText("加入常用处方");
            textView.setTextColor(Color.parseColor("#ffffff"));
        } else if (item.getIsOffShelf() == 1) {
            textView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.gray3));
            textView.setTextSize(15);
            textView.setText("商品已下架");
            textView.setTextColor(Color.parseColor("#333333"));
        } else {
            // Goods already in the common drug list get a gray label at 14sp, one size smaller
            // than the other states.
            if (item.getIsJoin() == 1) {
                textView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.gray3));
                textView.setTextSize(14);
                textView.setText("已加入常用药");
                textView.setTextColor(Color.parseColor("#333333"));
            } else {
                textView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.red3));
                textView.setTextSize(15);
                textView.setText("加入常用药");
                textView.setTextColor(Color.parseColor("#ffffff"));
            }
        }
        // This list is a static field owned by RecipeMangerActivity, so it must be initialised
        // before any row binds. A match sets the final label over every earlier choice. The test
        // is whether a list entry contains the item name, so an entry "X 10mg" matches an item
        // named "X".
        List<String> goodsNameList = RecipeMangerActivity.goodsNameList;
        if (goodsNameList.size() > 0) {
            for (int i = 0; i < goodsNameList.size(); i++) {
                if (goodsNameList.get(i).contains(item.getSelfDefineName())) {
                    textView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.gray3));
                    textView.setTextSize(15);
                    textView.setText("已加入处方");
                    textView.setTextColor(Color.parseColor("#333333"));
                }
            }
        }

        helper.setText(R.id.tv_specificationName, item.getSpecificationName());
        ImageView imageView = helper.getView(R.id.iv_image);
        // A null or empty URL loads the bundled home_bg image instead of a remote one.
        if (!TextUtils.isEmpty(item.getImgUrl())) {
            Glide.with(mContext).load(item.getImgUrl()).into(imageView);
        } else {
            Glide.with(mContext).load(R.mipmap.home_bg).into(imageView);
        }


    }


    /**
     * Only the backing list is emptied. The RecyclerView shows the change once the adapter is
     * notified.
     */
    public void clear() {
        mData.clear();

    }


}
