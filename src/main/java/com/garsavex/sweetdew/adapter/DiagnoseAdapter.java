/*
 * Displays each String of the list unchanged in the txt_name view of its ListView row.
 * EasyLVAdapter inflates the given layout and reuses the holders.
 */
package com.garsavex.sweetdew.adapter;

import android.content.Context;

import com.garsavex.sweetdew.R;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.List;

public class DiagnoseAdapter extends EasyLVAdapter<String> {
    public DiagnoseAdapter(Context context, List<String> data, int... itemLayoutId) {
        super(context, data, itemLayoutId);
    }

    @Override
    public void convert(EasyLVHolder holder, int position, String item) {
        holder.setText(R.id.txt_name, item);

    }
}
