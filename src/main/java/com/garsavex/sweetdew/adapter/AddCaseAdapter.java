/*
 * Binds string items into rows with a name label and a check view, marking the one row whose data
 * index equals the stored selection. The host moves the selection with setChecked, which redraws
 * every row, and hears taps on the check view through the base adapter's child-click listener.
 */
package com.garsavex.sweetdew.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsavex.sweetdew.R;

public class AddCaseAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Data index of the selected row; it starts at 0, so the first item shows as selected before
     * setChecked is ever called.
     */
    private int checked=0;
    public AddCaseAdapter(int layoutResId) {
        super(layoutResId);
    }
    //外界用来设置刷新的方法,刷新checkbox状态
    public void setChecked(int checked) {
        this.checked = checked;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.txt_name,item);
       TextView is_check = (TextView) helper.getView(R.id.is_check);
        // Layout position counts header rows, so subtracting the header count gives the data
        // index: with one header, layout position 3 is data index 2.
        if (checked ==helper.getLayoutPosition()-getHeaderLayoutCount()) {
            is_check.setSelected(true);
        } else {
            is_check.setSelected(false);
        }
        helper.addOnClickListener(R.id.is_check);
    }
}
