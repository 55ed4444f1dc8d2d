/*
 * Shows SortModel items sorted by their sort letters in a ListView. A letter header is printed
 * above the first row of each letter group, and rows can also show a check box or an invite
 * button. Three flags steer binding: letterInVisible hides every header, checkVisible shows the
 * check box with its selected state taken from isCheck(), and visible replaces the check box with
 * the invite button. A row starts a group when it is the first row whose uppercase first sort
 * letter matches its own. Invite taps go to an OnInnerItemClickListener set by the host.
 */
package com.garsavex.sweetdew.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.bean.SortModel;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.List;

public class MobilePatientAdapter extends EasyLVAdapter<SortModel> {
    /**
     * When true, every row hides is_check and shows tv_invite. setInviteVisible redraws the list
     * at once.
     */
    private boolean visible;


    private boolean checkVisible;

    /**
     * 设置是否可见
     *
     * @param checkVisible 是否显示选择框
     */
    public void setCheckVisible(boolean checkVisible) {
        // This setter does not redraw. The change shows on the next bind or the next
        // notifyDataSetChanged.
        this.checkVisible = checkVisible;

    }

    /**
     * When true, the catalog letter header is hidden on every row.
     */
    private boolean letterInVisible;

    private OnInnerItemClickListener onInnerItemClickListener;

    public void setOnInnerItemClickListener(OnInnerItemClickListener onInnerItemClickListener) {
        this.onInnerItemClickListener = onInnerItemClickListener;
    }


    public MobilePatientAdapter(Context context, List<SortModel> data, int... itemLayoutId) {
        super(context, data, itemLayoutId);
    }

    public void setInviteVisible(boolean visible) {
        this.visible = visible;
        notifyDataSetChanged();
    }

    public void setLetterVisible(boolean letterInVisible) {
        this.letterInVisible = letterInVisible;
    }

    @Override
    public void convert(EasyLVHolder holder, final int position, final SortModel data) {
        final TextView textView = holder.getView(R.id.is_check);
        TextView catalog = holder.getView(R.id.catalog);
        if (!letterInVisible) {
            // Sort letters a, A, b give sections 65, 65 and 66. Row 1 maps back to row 0, so only
            // rows 0 and 2 get headers, showing "a" and "b".
            if (position == getPositionForSection(getSectionForPosition(position))) {
                catalog.setVisibility(View.VISIBLE);
                catalog.setText(data.getSortLetters());
            } else {
                catalog.setVisibility(View.GONE);
            }
        } else {
            catalog.setVisibility(View.GONE);
        }

        // This runs before the invite check, so invite mode can still hide the check box
        // afterwards.
        holder.setVisible(R.id.is_check, checkVisible);  // 是否选择
        textView.setSelected(data.isCheck());

        // is_check is forced to GONE here after the earlier setVisible, so invite mode wins over
        // checkVisible.
        if (visible) {
            textView.setVisibility(View.GONE);
            holder.setVisible(R.id.tv_invite, true);
        } else {
            holder.setVisible(R.id.tv_invite, false);
        }

        holder.setText(R.id.txt_name, data.getName());

        // The listener is set again on every bind, replacing the one left by the previous item in
        // a recycled row, so a tap reports the data the row now shows.
        if (onInnerItemClickListener != null) {
            holder.getView(R.id.tv_invite).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onInnerItemClickListener.onInviteClick(data);
                }
            });
        }

    }

    /**
     * Callback for invite taps. It receives the SortModel of the tapped row.
     */
    public interface OnInnerItemClickListener {
        public void onInviteClick(SortModel data);
    }


    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    public int getSectionForPosition(int position) {
        // This returns the char code of the uppercase first sort letter, so "b" gives 66. The
        // item's sort letters must be non-empty.
        return mList.get(position).getSortLetters().toUpperCase().charAt(0);

    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {

        // A linear scan from the top, so every bind with headers enabled costs time in proportion
        // to the list size. It returns -1 when no row starts with that letter.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = mList.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

}
