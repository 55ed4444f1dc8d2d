/*
 * Uses the same row layout as the recipe manager list, but takes usage-and-dosage entries, shows
 * the self-defined name and splits usage on commas.
 */
package com.garsavex.sweetdew.adapter;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.bean.UsageAndDosageBean;

public class RecipeMangerUsageAdapter extends BaseQuickAdapter<UsageAndDosageBean, BaseViewHolder> {


    public RecipeMangerUsageAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, UsageAndDosageBean item) {
        TextView textView = helper.getView(R.id.tv_usage);
        // Usage must be non-null, since it is not checked here. The part after the first comma is
        // shown, so x,y gives y and x, gives an empty usage.
        if (item.getUsage().contains(",")) {
            textView.setText("用法：" + item.getUsage().split(",", -1)[1]);
        } else {
            textView.setText("用法：" + item.getUsage());
        }
        helper.setText(R.id.tv_des, item.getSelfDefineName())
                .setText(R.id.tv_num, "X" + item.getQty())
                .addOnClickListener(R.id.txt_use)
                .addOnClickListener(R.id.txt_delete);
        LinearLayout ll_from = helper.getView(R.id.ll_from);
        // Only type 1 hides the source section; any other type shows it again, which a recycled
        // row needs.
        if (item.getType() == 1) {
            ll_from.setVisibility(View.GONE);
        } else {
            ll_from.setVisibility(View.VISIBLE);
        }

    }

    public void clear() {
        mData.clear();
    }
}
