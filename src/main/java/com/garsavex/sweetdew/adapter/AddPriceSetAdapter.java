/*
 * Binds price-setting entries into rows showing the label name, a yuan-prefixed price and its
 * unit. Taps on the add-contact and delete views and long presses on the row body reach the host
 * through the base adapter's child listeners.
 */
package com.garsavex.sweetdew.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.bean.DoctorPaySettingList;

public class AddPriceSetAdapter extends BaseQuickAdapter<DoctorPaySettingList._$1Bean.PersonsBean, BaseViewHolder> {
    public AddPriceSetAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DoctorPaySettingList._$1Bean.PersonsBean item) {
        // The unit goes into its own right-hand view, so a price of 30 shows as ¥30 beside
        // whatever unit string the item carries.
        helper.setText(R.id.tv_name,item.getLabelName())
                .setText(R.id.edit_add_price,"¥"+item.getPrice())
                .setText(R.id.tv_right,item.getPriceUnit());
        helper.addOnClickListener(R.id.tv_add_contact);
        helper.addOnClickListener(R.id.tv_delete);
        helper.addOnLongClickListener(R.id.rl_content);
    }
}
