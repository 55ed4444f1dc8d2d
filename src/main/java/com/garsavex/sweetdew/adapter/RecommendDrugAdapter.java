package com.garsavex.sweetdew.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.bean.EditRecipeBean;

public class RecommendDrugAdapter extends BaseQuickAdapter<EditRecipeBean.RecipeDetail, BaseViewHolder> {

    public RecommendDrugAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, EditRecipeBean.RecipeDetail item) {
        // Shown 1-based, so the first row reads 1.
        helper.setText(R.id.tv_position, helper.getLayoutPosition() + 1 + "");
        helper.setText(R.id.txt_name, item.getGoodsName());
        helper.setText(R.id.txt_usage, item.getUsageAll());
        helper.setText(R.id.tv_num, "x" + item.getQty());
        if (item.getPrice() != null) {
            // The total is the price times the quantity, both parsed from strings: "2.5" and "2"
            // show "￥5.0". It is left unset when the price is null.
            helper.setText(R.id.tv_price, "￥" + Double.valueOf(Double.parseDouble(item.getPrice()) * Double.parseDouble(item.getQty())) + "");
        }
        // Rows being edited get a gray edit button and a hidden delete, and no click targets are
        // registered for them. Other rows get both back, as a recycled row may have been edited.
        if (item.isEdit()) {
            helper.setBackgroundRes(R.id.tv_edit, R.drawable.shape_gray_5);
            helper.setGone(R.id.tv_delete, false);
        } else {
            helper.setBackgroundRes(R.id.tv_edit, 0);
            helper.setGone(R.id.tv_delete, true);
            helper.addOnClickListener(R.id.tv_edit);
            helper.addOnLongClickListener(R.id.ll_drug);
            helper.addOnClickListener(R.id.tv_delete);
        }


    }
}
