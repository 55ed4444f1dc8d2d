/*
 * Shows patient search results as ListView rows of name and avatar. The avatar is loaded by Glide
 * with the context the EasyLVAdapter base holds, and the layout ids go straight to that base.
 */
package com.garsavex.sweetdew.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.bean.PatientInfoBean;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.List;

public class SearchPatientAdapter extends EasyLVAdapter<PatientInfoBean> {


    public SearchPatientAdapter(Context context, List<PatientInfoBean> list, int... layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void convert(EasyLVHolder holder, int position, PatientInfoBean item) {


        holder.setText(R.id.txt_name, item.getName());
        Glide.with(mContext).load(item.getIcon()).into((ImageView) holder.getView(R.id.iv_head));


    }


}
