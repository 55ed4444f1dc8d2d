/*
 * Callback an adapter invokes when a list row is tapped, passing the row's holder and its
 * position.
 */
package com.garsavex.sweetdew.chatmodule.adapter;

/**
 * RecycleViewAdapter 条目点击
 */
public interface OnItemClickListenerA {
    void onItemClick(RViewHolderA holder, int position);
}
