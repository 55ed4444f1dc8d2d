/*
 * A RecyclerView holder that stores the row view it was built with and hands it back from
 * getConvertView. That is the same object as the inherited itemView.
 */
package com.garsavex.sweetdew.chatmodule.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecycleViewAdapter 的条目
 */
public class RViewHolderA extends RecyclerView.ViewHolder {
    private View mConvertView;

    public RViewHolderA(Context context, View itemView) {
        super(itemView);
        // This keeps the same reference as itemView, so getConvertView and itemView always point
        // to one view.
        mConvertView = itemView;
    }

    public View getConvertView() {
        return mConvertView;
    }
}
