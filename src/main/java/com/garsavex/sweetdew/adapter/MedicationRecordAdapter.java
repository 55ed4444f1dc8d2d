/*
 * Fills one row per medication record with its code, name, sex, birth, visit time and clinical
 * diagnosis, each after a Chinese label. It also turns the numeric status into a payment-state
 * label. Taps on txt_detail reach the host through the child-click listener.
 */
package com.garsavex.sweetdew.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.bean.MedicationRecordBean;

public class MedicationRecordAdapter extends BaseQuickAdapter<MedicationRecordBean.RecordsBean, BaseViewHolder> {

    public MedicationRecordAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);

    }

    @Override
    protected void convert(BaseViewHolder helper, MedicationRecordBean.RecordsBean item) {
        helper.setText(R.id.tv_number, "编号:  " + item.getCode());
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_sex, "性别:   " + item.getSex());
        // The age label shows the raw birth value as returned by the bean. No age is computed
        // here.
        helper.setText(R.id.tv_age, "年龄:   " + item.getBirth());
        helper.setText(R.id.tv_time, "时间:   " + item.getVctime());
        helper.setText(R.id.tv_rfcd, "临床诊断:   " + item.getRfcd());
        // Status 0 means processing, 1 awaiting payment, 2 purchased and 3 expired. Any other
        // value, such as -1, shows the unknown label.
        if (item.getStatus() == 0) {
            helper.setText(R.id.tv_pay_status, "支付状态:  处理中");
        } else if (item.getStatus() == 1) {
            helper.setText(R.id.tv_pay_status, "支付状态:  待支付");
        } else if (item.getStatus() == 2) {
            helper.setText(R.id.tv_pay_status, "支付状态:  已购买");
        } else if (item.getStatus() == 3) {
            helper.setText(R.id.tv_pay_status, "支付状态:  已过期");
        } else {
            helper.setText(R.id.tv_pay_status, "支付状态:  未知");
        }
        helper.addOnClickListener(R.id.txt_detail);

    }
}
