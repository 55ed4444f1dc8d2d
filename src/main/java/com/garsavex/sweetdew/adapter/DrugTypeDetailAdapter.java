/*
 * Displays the child categories of an AllTypeDrugBean body, writing each ChildesBean's text into
 * the txt_name view of its ListView row. Only the text is bound. The position and the item's other
 * fields are not used.
 */
package com.garsavex.sweetdew.adapter;

import android.content.Context;

import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.bean.AllTypeDrugBean;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.List;

public class DrugTypeDetailAdapter extends EasyLVAdapter<AllTypeDrugBean.BodyBean.ChildesBean> {
    public DrugTypeDetailAdapter(Context context, List<AllTypeDrugBean.BodyBean.ChildesBean> data, int... itemLayoutId) {
        super(context, data, itemLayoutId);
    }

    @Override
    public void convert(EasyLVHolder holder, int position, AllTypeDrugBean.BodyBean.ChildesBean item) {
        holder.setText(R.id.txt_name, item.getText());

    }
}
