/*
 * Callback an adapter invokes when a list row is long-pressed, passing the row's holder and its
 * position.
 */
package com.garsavex.sweetdew.chatmodule.adapter;

/**
 * RecycleViewAdapter 条目长按
 */
public interface OnItemLongClickListener {
    void onItemLongClick(RViewHolderA holder, int position);
}
