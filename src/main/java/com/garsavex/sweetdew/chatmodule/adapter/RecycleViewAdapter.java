/*
 * Base RecyclerView adapter over a list of T, where subclasses choose a layout per position and
 * fill each holder. getItemViewType passes the position to setItemLayoutId, and onCreateViewHolder
 * inflates the returned value as a layout resource, so the view type doubles as the layout id.
 * onBindViewHolder attaches click and long-click handlers that read the listener fields only when
 * a touch happens, so listeners can be set before or after binding, and then hands the holder to
 * bindView.
 */
package com.garsavex.sweetdew.chatmodule.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class RecycleViewAdapter<T> extends RecyclerView.Adapter<RViewHolderA> {
    private Context mContext;
    private List<T> mList;
    private LayoutInflater mInflater;
    private OnItemClickListenerA mClickListener;
    private OnItemLongClickListener mLongClickListener;


    public RecycleViewAdapter(Context mContext, List<T> mList) {
        this.mContext = mContext;
        this.mList = mList;
        mInflater = LayoutInflater.from(mContext);


    }

    @Override
    public RViewHolderA onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType here is the layout id returned by setItemLayoutId; attachToRoot false leaves
        // adding the view to RecyclerView.
        View view = mInflater.inflate(viewType, parent, false);
        return new RViewHolderA(mContext, view);

    }

    @Override
    public void onBindViewHolder(final RViewHolderA holder, int position) {

        //条目的点击事件
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    // getAdapterPosition gives the item's current place, which can differ from the
                    // position bound earlier after inserts or removals.
                    mClickListener.onItemClick(holder, holder.getAdapterPosition());
                }
            }
        });

        //条目的长按事件
        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (mLongClickListener != null) {
                    //用户自己处理长按事件
                    mLongClickListener.onItemLongClick(holder, holder.getAdapterPosition());
                    // Returning true consumes the press, so no click follows a handled long press.
                    return true;
                }
                // With no long-click listener, returning false leaves the long press unconsumed,
                // so the click listener can still fire afterwards.
                return false;
            }
        });

        //条目的绑定
        bindView(holder, position);

    }

    public abstract void bindView(RViewHolderA viewHolder, int position);

    public abstract int setItemLayoutId(int type);

    @Override
    public int getItemViewType(int position) {
        // Receives the position rather than a type, so each item may pick its own layout id.
        return setItemLayoutId(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return mList == null ? 0 : mList.size();
    }

    ///中继 设置监听 长按的 和 条目的 点击事件
    public void setItemLongClickListener(OnItemLongClickListener listener) {
        this.mLongClickListener = listener;
    }

    public void setItemClickListener(OnItemClickListenerA listener) {
        this.mClickListener = listener;
    }


}
