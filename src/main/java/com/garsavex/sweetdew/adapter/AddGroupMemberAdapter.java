/*
 * Fills member rows with a name, an avatar, a sex label and an add button whose look shows whether
 * the person was already added. Each row is drawn only from its own record, and every view is set
 * in both branches, so a reused row never keeps another record's state.
 */
package com.garsavex.sweetdew.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.bean.AddContactBean;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.List;

public class AddGroupMemberAdapter extends EasyLVAdapter<AddContactBean.RecordsBean> {
    private int checked=-1;
    public AddGroupMemberAdapter(Context context,List<AddContactBean.RecordsBean> data, int... layoutIds) {
        super(context, data, layoutIds);
    }

    @Override
    public void convert(EasyLVHolder holder, final int position, AddContactBean.RecordsBean data) {
        holder.setText(R.id.tv_name,data.getName());
        ImageView iv_head = (ImageView) holder.getView(R.id.iv_head);
        // An empty or null icon URL falls back to the launcher icon, and loading in both branches
        // overwrites any picture left in a reused row.
        if (!TextUtils.isEmpty(data.getIcon())){
            Glide.with(mContext).load(data.getIcon()).into(iv_head);
        }else{
            Glide.with(mContext).load(R.mipmap.ic_launcher).into(iv_head);
        }
        TextView tv_sex = holder.getView(R.id.tv_sex);
        // A sex code of 1 shows 男 with the label unselected; every other value, including 0, shows
        // 女 with the label selected, so selector drawables can style the two apart.
        if (data.getSex() == 1) {
            holder.setText(R.id.tv_sex,"男");
            tv_sex.setSelected(false);
        } else {
            holder.setText(R.id.tv_sex,"女");
            tv_sex.setSelected(true);
        }
        TextView tv_add = holder.getView(R.id.tv_add);
        // An isfilter of 1 marks the person as already added (grey text, selected state, 已经添加);
        // any other value shows the red 添加 label.
        if (data.getIsfilter()==1){
            tv_add.setTextColor(Color.parseColor("#999999"));
            tv_add.setSelected(true);
            tv_add.setText("已经添加");
        }else{
            tv_add.setTextColor(Color.parseColor("#F94E3D"));
            tv_add.setSelected(false);
            tv_add.setText("添加");
        }
    }
    public void setChecked(int checked){
        this.checked=checked;
    }
}
