/*
 * Fills a plain list with drug type entries, writing each entry's text into the one name view of
 * the row.
 */
package com.garsavex.sweetdew.adapter;

import android.content.Context;

import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.bean.AllTypeDrugBean;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.List;

public class AllTypeDrugAdapter extends EasyLVAdapter<AllTypeDrugBean.BodyBean> {
    public AllTypeDrugAdapter(Context context, List<AllTypeDrugBean.BodyBean> data, int... layoutIds) {
        super(context, data, layoutIds);
    }

    @Override
    public void convert(EasyLVHolder holder, int position, AllTypeDrugBean.BodyBean data) {
     // Only the text is bound; the position and the entry's other fields are not used.
     holder.setText(R.id.drug_name1,data.getText());
    }

}
