/*
 * Backs an ExpandableListView from a list of TempExpData. Each group row shows the group's name,
 * and each child row shows one string from that group's getChileData list. Group and child rows
 * are inflated once per recycled slot and then reused through a holder stored in the view's tag,
 * with ButterKnife filling the holder's fields. The group's expanded state decides whether its
 * state image is shown. Child rows are reported as not selectable, and ids are not stable.
 */
package com.garsavex.sweetdew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.bean.TempExpData;

import java.util.ArrayList;
import java.util.List;

public class ExpandReceiverAdapter extends BaseExpandableListAdapter {

    Context mContext;
    /**
     * The constructor replaces this with the caller's list reference, so later changes to that
     * list appear here once the view is notified.
     */
    List<TempExpData> datas = new ArrayList<>();


    public ExpandReceiverAdapter(Context context, List<TempExpData> mDatas) {
        mContext = context;
        datas = mDatas;
    }

    @Override
    public int getGroupCount() {
        return datas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The count is the size of the group's string list, so a group with ["A", "B"] reports 2
        // children.
        return datas.get(groupPosition).getChileData().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroudViewHolder holder = null;
        // The holder is built and stored in the tag only when a row is first inflated. Recycled
        // rows read it back and skip inflation and view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_group_receiver, null);
            holder = new GroudViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroudViewHolder) convertView.getTag();
        }
        holder.txtName.setText(datas.get(groupPosition).getName());
        // INVISIBLE keeps the image's space in the layout, so the name text stays put when a group
        // expands or collapses.
        if (isExpanded) {        //当前group被展开状态
            holder.imgState.setVisibility(View.VISIBLE);
        } else {
            holder.imgState.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_child_receiver, null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // The child's text is the string at childPosition in its group's list.
        holder.txtName.setText(datas.get(groupPosition).getChileData().get(childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false for every child means child rows are never treated as selectable items.
        return false;
    }


    /**
     * The constructor runs ButterKnife.bind, so both annotated fields are ready before
     * getGroupView uses them.
     */
    static class GroudViewHolder {
        @Bind(R.id.txt_name)
        TextView txtName;
        @Bind(R.id.img_state)
        ImageView imgState;

        GroudViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Child rows need only the name text, so this holder binds a single view.
     */
    static class ChildViewHolder {
        @Bind(R.id.txt_name)
        TextView txtName;

        ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
