/*
 * Shows each string of the list as the text of its row's txt_name view; the layout ids go straight
 * to EasyLVAdapter.
 */
package com.garsavex.sweetdew.adapter;

import android.content.Context;

import com.garsavex.sweetdew.R;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.List;

public class OutTimeAdapter extends EasyLVAdapter<String> {


    public OutTimeAdapter(Context context, List<String> list, int... layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void convert(EasyLVHolder holder, int position, String item) {

        holder.setText(R.id.txt_name, item);

    }


}
