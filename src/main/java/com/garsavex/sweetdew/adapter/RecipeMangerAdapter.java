/*
 * Lists the drug lines of a recipe with usage, goods name and quantity. It wires the use and
 * delete views as child click targets and hides the source section for type 1 items.
 */
package com.garsavex.sweetdew.adapter;

import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.bean.RecipeDetailBean;

public class RecipeMangerAdapter extends BaseQuickAdapter<RecipeDetailBean.DetailsBean, BaseViewHolder> {


    public RecipeMangerAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecipeDetailBean.DetailsBean item) {
        TextView textView = helper.getView(R.id.tv_usage);
        if (!TextUtils.isEmpty(item.getUsage()) && item.getUsage().contains("@")) {
            // A limit of -1 keeps empty parts, and the text after the first @ is shown. For
            // example, a@b and a@b@c both give b, and a@ gives an empty usage.
            textView.setText("用法:" + item.getUsage().split("@", -1)[1]);
        } else {
            textView.setText("用法:" + item.getUsage());
        }
        helper.setText(R.id.tv_des, item.getGoodsName())
                .setText(R.id.tv_num, "X" + item.getQty())
                .addOnClickListener(R.id.txt_use)
                .addOnClickListener(R.id.txt_delete);
        LinearLayout ll_from = helper.getView(R.id.ll_from);
        if (item.getType() == 1) {
            ll_from.setVisibility(View.GONE);
        } else {
            ll_from.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empties the data in place without notifying; the caller must refresh the adapter afterwards.
     */
    public void clear() {
        mData.clear();
    }
}
