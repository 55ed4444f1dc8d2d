/*
 * Shows appointment records as rows of patient name, reservation time and a status label mapped
 * from the numeric reserve status. clear lets the screen drop the loaded records.
 */
package com.garsavex.sweetdew.adapter;

import android.support.annotation.LayoutRes;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.bean.OrderingListBean;

public class OrderingAdapter extends BaseQuickAdapter<OrderingListBean, BaseViewHolder> {

    public OrderingAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderingListBean item) {


        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.friend_time,  item.getReserveTime());
        TextView textView = helper.getView(R.id.tv_ording);
        /*
                预约记录状态
        10 医生审核中 11 医生审核通过 12 患者同意 20 待沟通
        30 支付后逾期完成 31 未支付逾期完成 32 患者取消预约完成 34正常沟通完成*/
        if (item.getReserveStatus() == 10) {
            // A code not in the list above, for example 33, matches no branch and leaves the
            // TextView's text unchanged.
            textView.setText("医生审核中");
        } else if (item.getReserveStatus() == 11) {
            textView.setText("医生审核通过");
        } else if (item.getReserveStatus() == 12) {
            textView.setText("患者同意");
        } else if (item.getReserveStatus() == 20) {
            textView.setText("待沟通");
        } else if (item.getReserveStatus() == 30) {
            textView.setText("支付后逾期完成");
        } else if (item.getReserveStatus() == 31) {
            textView.setText("未支付逾期完成");
        } else if (item.getReserveStatus() == 32) {
            textView.setText("患者取消预约完成");
        } else if (item.getReserveStatus() == 34) {
            textView.setText("正常沟通完成");
        }


    }

    /**
     * Empties the backing data in place without notifying the RecyclerView. The caller must
     * refresh the adapter, for example with notifyDataSetChanged, before the rows disappear.
     */
    public void clear() {
        mData.clear();
    }

}
