/*
 * Renders case records: a time line, the patient's name with gender and age, the hospital, a
 * column of info rows built as CasePropTypeView children, and up to two thumbnails. Taps on either
 * thumbnail reach the host through the base adapter's child-click listener. Because rows are
 * reused, the info column is emptied and the thumbnail area's visibility is set again on every
 * bind.
 */
package com.garsavex.sweetdew.adapter;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.bean.CaseBean;
import com.garsavex.sweetdew.widget.CasePropTypeView;

import java.util.List;

public class CaseAdapter extends BaseQuickAdapter<CaseBean.RecordsBean, BaseViewHolder> {
    public CaseAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CaseBean.RecordsBean item) {
        // A bullet and spaces come before the creation time, and the name line joins name, gender
        // and age with single spaces.
        helper.setText(R.id.tv_bitch,"●"+"      "+item.getCtime())
                .setText(R.id.tv_name,item.getName()+" "+item.getGender()+" "+item.getVage())
                .setText(R.id.tv_hospiter,item.getHospName())
                .addOnClickListener(R.id.iv_image1)
                .addOnClickListener(R.id.iv_image2);
        List<CaseBean.RecordsBean.InfoBean> info = item.getInfo();
        ((LinearLayout)helper.getView(R.id.ll_main_case)).removeAllViews();
        // A null or empty info list leaves the column empty.
        if (info != null && info.size() >0){
            for (int i = 0; i < info.size(); i++) {
                CasePropTypeView c = new CasePropTypeView(mContext);
                c.updateData(info.get(i));
                ((LinearLayout)helper.getView(R.id.ll_main_case)).addView(c);
            }
        }

        ImageView iv_image1= helper.getView(R.id.iv_image1);
        ImageView iv_image2= helper.getView(R.id.iv_image2);
        if (item.getImgs() != null){
            // A missing or empty image list hides the whole ll_other area.
            List<String> arr= item.getImgs().get(3);
            if (arr != null && arr.isEmpty() == false){
                helper.setVisible(R.id.ll_other,true);
                // One image fills the first slot and hides the second; two or more fill both slots
                // and show the second, so images past the second are not shown.
                if (arr.size() == 1) {
                    Glide.with(mContext).load(arr.get(0)).into(iv_image1);
                    iv_image2.setVisibility(View.GONE);
                }
                if (arr.size() >= 2) {
                    Glide.with(mContext).load(arr.get(0)).into(iv_image1);
                    Glide.with(mContext).load(arr.get(1)).into(iv_image2);
                    iv_image2.setVisibility(View.VISIBLE);
                }
            }else{
                helper.setVisible(R.id.ll_other,false);
            }
        }else {
            // With no image data at all the area is hidden as well.
            helper.setVisible(R.id.ll_other,false);
        }
    }
}
