/*
 * Lists string options and highlights the one at the selected position in red with selected state,
 * with all others in black. The host calls setSelect and then refreshes the list to move the
 * highlight.
 */
package com.garsavex.sweetdew.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.garsavex.sweetdew.R;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.List;

public class CommonDialogAdapter extends EasyLVAdapter<String> {
    /**
     * Starts at 0 by Java default, so the first option is highlighted until setSelect is called.
     */
    private int positions;

    public CommonDialogAdapter(Context context, List<String> data, int... layoutIds) {
        super(context, data, layoutIds);
    }

    @Override
    public void convert(EasyLVHolder holder, int position, String data) {
        holder.setText(R.id.txt_name, data);
        TextView txt_name = (TextView) holder.getView(R.id.txt_name);
        // Both branches set color and state, so a reused row never keeps an old highlight.
        if (positions == position) {
            txt_name.setSelected(true);
            txt_name.setTextColor(Color.RED);
        } else {
            txt_name.setSelected(false);
            txt_name.setTextColor(Color.BLACK);
        }
    }

    /**
     * Only stores the position; the highlight moves when the host refreshes the list.
     */
    public void setSelect(int positions) {
        this.positions = positions;
    }
}
