/*
 * Fills one row per new patient with the name, avatar, friend time, birth field and a sex icon,
 * loading the images through Glide with the adapter's context.
 */
package com.garsavex.sweetdew.adapter;

import android.support.annotation.LayoutRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.bean.NewPatientInfoBean;

public class NewPatientAdapter extends BaseQuickAdapter<NewPatientInfoBean, BaseViewHolder> {

    public NewPatientAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewPatientInfoBean item) {


        helper.setText(R.id.tv_name, item.getName());
        Glide.with(mContext).load(item.getIcon())
                .into((ImageView) helper.getView(R.id.iv_head));


        helper.setText(R.id.friend_time,  item.getFriendTime());
        helper.setText(R.id.tv_age,  item.getBirth());


        // Only a sex value of 1 picks the male icon; every other value, including 0, gets the
        // female icon.
        if (item.getSex() == 1) {
            Glide.with(mContext).load(R.mipmap.sex_man).into((ImageView) helper.getView(R.id.iv_sex));
        } else {
            Glide.with(mContext).load(R.mipmap.sex_women).into((ImageView) helper.getView(R.id.iv_sex));
        }


    }

}
