package com.garsavex.sweetdew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.bean.SortModel;
import com.garsavex.sweetdew.widget.RoundImageView;

import java.util.List;

/**
 * Adapter for a list grouped by letter. Each row's section key is the char code of the upper-cased
 * first character of its sort letters. A row shows the letter header only when it is the first row of
 * its section, so the list must already be sorted so that equal first letters sit together.
 */
public class SortAdapter extends BaseAdapter implements SectionIndexer {
	private List<SortModel> list = null;
	private Context mContext;
	private boolean showAddButton;

	public SortAdapter(Context mContext, List<SortModel> list,boolean showAddButton) {
		this.mContext = mContext;
		this.list = list;
		this.showAddButton=showAddButton;
	}
	
	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 * @param list
	 */
	public void updateListView(List<SortModel> list){
		// Keeps the caller's list by reference. Later changes to that list show up only after
		// another notifyDataSetChanged.
		this.list = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		// The list must not be null here or in any lookup below.
		return this.list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		// The id is just the position, so ids are not stable when the list is replaced or
		// reordered.
		return position;
	}

	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder viewHolder = null;
		final SortModel mContent = list.get(position);
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.item_likeman, null);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.txt_name);
			viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
			viewHolder.txtAdd = (TextView) view.findViewById(R.id.txt_add);
			viewHolder.rivHead = (RoundImageView) view.findViewById(R.id.iv_head);
			view.setTag(viewHolder);
			// Runs only when a row is first inflated. A recycled row keeps the visibility it
			// already had, which holds because showAddButton never changes for this adapter.
			if(showAddButton){
				viewHolder.txtAdd.setVisibility(View.VISIBLE);
			}
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		//根据position获取分类的首字母的Char ascii值
		int section = getSectionForPosition(position);

		//如果当前位置等于该分类首字母的Char的位置 ，则认为此位置为该分类的第一个位置
		if(position == getPositionForSection(section)){
			// Visibility is set in both branches because a recycled row may still carry the header
			// state of another position.
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(mContent.getSortLetters());
		}else{
			viewHolder.tvLetter.setVisibility(View.GONE);
		}

		// Loading into a recycled image view through Glide replaces any earlier request on that
		// view, so a stale image does not land on this row.
		Glide.with(view.getContext()).load(list.get(position).getHeadImage()).into(viewHolder.rivHead);
		viewHolder.tvTitle.setText(this.list.get(position).getName());

		return view;

	}
	
	
	public int getSectionForPosition(int position) {
		// The section is the char value of the upper-cased first sort letter; "B..." and "b..."
		// give 66. Sort letters must be non-null and non-empty, or charAt throws.
		return list.get(position).getSortLetters().toUpperCase().charAt(0);
	}

	
	public int getPositionForSection(int section) {
		// Linear scan that returns the first row whose upper-cased first letter equals the
		// section. With "A", "A", "B" and section 66 it returns 2. It runs once per bound row, so
		// each getView is O(n).
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		// No row starts with that letter; getView then never matches it, so no header is shown.
		return -1;
	}

	public Object[] getSections() {
		// No section labels are supplied; only the two index lookups above carry the grouping.
		return null;
	}
	
	

	/**
	 * Caches the row's child views in the view tag so recycled rows skip findViewById.
	 */
	final static class ViewHolder {
		TextView tvLetter;
		TextView tvTitle;
		RoundImageView rivHead;
		TextView txtAdd;
	}

}
