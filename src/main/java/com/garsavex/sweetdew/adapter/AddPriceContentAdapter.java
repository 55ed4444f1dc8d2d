/*
 * Binds price-setting entries into rows showing the label name and a yuan-prefixed price. Taps on
 * the add-contact and delete views and long presses on the row body all reach the host through the
 * base adapter's child listeners.
 */
package com.garsavex.sweetdew.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.bean.DoctorPaySettingList;

public class AddPriceContentAdapter extends BaseQuickAdapter<DoctorPaySettingList._$2Bean.PersonsBeanX,BaseViewHolder> {
    public AddPriceContentAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper,DoctorPaySettingList._$2Bean.PersonsBeanX item) {
        // The price is joined to the ¥ sign as is, so a price of 50 shows as ¥50.
        helper.setText(R.id.tv_name,item.getLabelName())
                .setText(R.id.edit_add_price,"¥"+item.getPrice());
        helper.addOnClickListener(R.id.tv_add_contact);
        helper.addOnLongClickListener(R.id.rl_content);
        helper.addOnClickListener(R.id.tv_delete);
    }
}
