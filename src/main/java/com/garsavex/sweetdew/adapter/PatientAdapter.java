/*
 * Backs an alphabetically grouped patient ListView and its letter index. getView reuses rows
 * through a ViewHolder stored in the view's tag. It shows a letter header only on the first row of
 * each letter group, finding that row through getSectionForPosition and getPositionForSection. The
 * grouping only works if the list is already ordered by sort letters.
 */
package com.garsavex.sweetdew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.bean.PatientInfoBean;
import com.garsavex.sweetdew.widget.RoundImageView;

import java.util.List;

public class PatientAdapter extends BaseAdapter implements SectionIndexer {

    /**
     * Held by reference, not copied, so changes the caller makes to this list appear after
     * notifyDataSetChanged.
     */
    private List<PatientInfoBean> list = null;
    private Context mContext;
    /**
     * Read only when a row is first inflated. The add view is made visible then and never hidden
     * again, so the flag must stay fixed for the adapter's lifetime.
     */
    private boolean showAddButton; // 是否显示添加病人按钮

    public PatientAdapter(Context mContext, List<PatientInfoBean> list, boolean showAddButton) {
        this.mContext = mContext;
        this.list = list;
        this.showAddButton = showAddButton;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        ViewHolder viewHolder;
        final PatientInfoBean mContent = list.get(position);
        // A new row is inflated and its child views are cached once in a ViewHolder on the view's
        // tag; a recycled row takes the holder back from that tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_likeman, null);
            viewHolder.tvTitle = (TextView) view.findViewById(R.id.txt_name);
            viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
            viewHolder.rivHead = (RoundImageView) view.findViewById(R.id.iv_head);
            viewHolder.ivSex = (ImageView) view.findViewById(R.id.iv_sex);
            viewHolder.tvAge = (TextView) view.findViewById(R.id.tv_age);
            viewHolder.txtAdd = (TextView) view.findViewById(R.id.txt_add);
            view.setTag(viewHolder);
            if (showAddButton) {
                viewHolder.txtAdd.setVisibility(View.VISIBLE);
            }

        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // 根据position获取分类的首字母的Char ascii值
        int section = getSectionForPosition(position);
        // 如果当前位置等于该分类首字母的Char的位置 则认为是第一次出现
        if (position == getPositionForSection(section)) {
            // For letters A, A, B: row 0 has section 65, whose first position is 0, so it shows
            // the header. Row 1 also maps to 0 and hides it. Row 2 maps to 66, first found at 2,
            // and shows it. The header shows the raw sort letters, not upper-cased.
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(mContent.getSortLetters());
        } else {
            viewHolder.tvLetter.setVisibility(View.GONE);
        }
        Glide.with(view.getContext()).load(list.get(position).getIcon()).into(viewHolder.rivHead);
        /**
         * 把名字赋值给下面的textview。
         */
        viewHolder.tvTitle.setText(list.get(position).getName());
        viewHolder.tvAge.setText(list.get(position).getBirth());

        if (list.get(position).getSex() == 1) {
            Glide.with(view.getContext()).load(R.mipmap.sex_man).into(viewHolder.ivSex);
        } else {
            Glide.with(view.getContext()).load(R.mipmap.sex_women).into(viewHolder.ivSex);
        }
        return view;
    }


    final static class ViewHolder {
        TextView tvLetter;
        TextView txtAdd;
        RoundImageView rivHead;
        ImageView ivSex;
        TextView tvAge;
        TextView tvTitle;
    }


    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    public int getSectionForPosition(int position) {
        // Returns the upper-cased first sort character as an int, e.g. 'A' and 'a' give 65, as
        // the uppercasing scan below does. Sort letters must be non-empty.
        return list.get(position).getSortLetters().toUpperCase().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // This scans from the top on every call, so each getView costs time in proportion to the
        // list size. Sort letters must be non-empty, or charAt(0) throws.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        // No item starts with that character; no position equals -1, so no header is shown.
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }
}
