/*
 * Binds each CommonRecipeBean to a row showing its clinical diagnosis and a stack of
 * ContinuationDrugView children, one per drug detail, placed in ll_drug with a count of drugs.
 * Taps on the whole row and on the delete view reach the host through child-click listeners.
 */
package com.garsavex.sweetdew.adapter;

import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.bean.CommonRecipeBean;
import com.garsavex.sweetdew.widget.ContinuationDrugView;

import java.util.List;

public class CommonRecipeAdapter extends BaseQuickAdapter<CommonRecipeBean, BaseViewHolder> {

    public CommonRecipeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonRecipeBean item) {
        helper.setText(R.id.tv_diagnosis, "临床诊断：" + item.getRfcd());
        List<CommonRecipeBean.DetailsBean> details = item.getDetails();
        ((LinearLayout) helper.getView(R.id.ll_drug)).removeAllViews();
        if (!details.isEmpty()) {
            for (CommonRecipeBean.DetailsBean listBean : details) {
                ContinuationDrugView continuationDrugView = new ContinuationDrugView(mContext);
                continuationDrugView.updateData(listBean);
                ((LinearLayout) helper.getView(R.id.ll_drug)).addView(continuationDrugView);
            }
            // Three details give "共3种药品". When there are no details, this text is not set during
            // this bind.
            helper.setText(R.id.tv_species, "共" + details.size() + "种药品");

        }
        helper.addOnClickListener(R.id.ll_common_recipe);
        helper.addOnClickListener(R.id.tv_delete);
    }

    public void clear() {
        mData.clear();

    }
}
