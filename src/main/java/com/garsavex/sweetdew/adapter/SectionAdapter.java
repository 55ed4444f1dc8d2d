/*
 * Lists the classes of an office choice as rows showing each class name, with the layout ids
 * handed straight to EasyLVAdapter.
 */
package com.garsavex.sweetdew.adapter;

import android.content.Context;

import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.bean.ChooseOfficeBean;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.List;

public class SectionAdapter extends EasyLVAdapter<ChooseOfficeBean.RecordsBean.ClassesBean> {


    public SectionAdapter(Context context, List<ChooseOfficeBean.RecordsBean.ClassesBean> list, int... layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void convert(EasyLVHolder holder, int position, ChooseOfficeBean.RecordsBean.ClassesBean item) {


        holder.setText(R.id.txt_name, item.getClassName());


    }


}
