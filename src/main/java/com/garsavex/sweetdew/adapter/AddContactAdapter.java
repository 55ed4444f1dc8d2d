/*
 * Fills contact rows with a nickname, an avatar and a check view. The adapter keeps no selection
 * of its own: it reads a map handed in by the caller, keyed by user id, so the caller changes the
 * map and refreshes the list to change which rows show as checked.
 */
package com.garsavex.sweetdew.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.bean.AddContactBean;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.HashMap;
import java.util.List;

public class AddContactAdapter extends EasyLVAdapter<AddContactBean.RecordsBean> {
    /**
     * Held by reference from the constructor, so changes the caller makes to its map show on the
     * next redraw.
     */
    private HashMap<Integer, AddContactBean.RecordsBean> selectedMap;
    private int checked=-1;
    public AddContactAdapter(Context context, List<AddContactBean.RecordsBean> data, HashMap<Integer, AddContactBean.RecordsBean> selectedMap, int... layoutIds) {
        super(context, data, layoutIds);
        this.selectedMap=selectedMap;
    }

    @Override
    public void convert(EasyLVHolder holder, final int position, AddContactBean.RecordsBean data) {
        holder.setText(R.id.tv_name,data.getNickName());
        ImageView iv_head = (ImageView) holder.getView(R.id.iv_head);
        // An empty or null icon URL falls back to the launcher icon; loading in both branches also
        // replaces the picture left in a recycled row.
        if (!TextUtils.isEmpty(data.getIcon())){
            Glide.with(mContext).load(data.getIcon()).into(iv_head);
        }else{
            Glide.with(mContext).load(R.mipmap.ic_launcher).into(iv_head);
        }
        TextView is_check = (TextView) holder.getView(R.id.is_check);
        // Both branches set the state because list views reuse row views; without the else, a
        // reused row would keep the previous contact's checked look.
        if (selectedMap.keySet().contains(data.getUserId())) {
            is_check.setSelected(true);
        } else {
            is_check.setSelected(false);
        }
    }
    public void setChecked(int checked){
        this.checked=checked;
    }
}
