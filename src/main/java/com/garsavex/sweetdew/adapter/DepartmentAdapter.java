/*
 * Lists departments by name in a ListView and highlights a single selected row. The selected row
 * gets a white background and the others a light gray one. The selected index lives in mSelect and
 * is moved with changeSelected, which redraws the list only when the index changes.
 */
package com.garsavex.sweetdew.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.bean.ChooseOfficeBean;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.List;

public class DepartmentAdapter extends EasyLVAdapter<ChooseOfficeBean.RecordsBean> {

    /**
     * This starts at 0, so the first department is highlighted before any selection is made.
     */
    int mSelect = 0;   //选中项

    public DepartmentAdapter(Context context, List<ChooseOfficeBean.RecordsBean> data, int... itemLayoutId) {
        super(context, data, itemLayoutId);
    }

    @Override
    public void convert(EasyLVHolder holder, final int position, ChooseOfficeBean.RecordsBean item) {
        holder.setText(R.id.txt_name, item.getDeptName());
        LinearLayout linearLayout = holder.getView(R.id.ll_item);

        if (mSelect == position) {
            linearLayout.setBackgroundColor(Color.WHITE);
        } else {
            linearLayout.setBackgroundColor(Color.parseColor("#f5f5f5"));
        }

    }

    public void changeSelected(int positon) { //刷新方法
        // Passing the current position again is ignored, which avoids a full redraw for no change.
        if (positon != mSelect) {
            mSelect = positon;
            notifyDataSetChanged();
        }
    }
}
