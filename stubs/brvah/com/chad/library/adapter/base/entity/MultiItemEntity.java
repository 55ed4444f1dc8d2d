// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by any registry): only the members this app calls,
// written from the app's callers.
package com.chad.library.adapter.base.entity;

/** An item of a BaseMultiItemQuickAdapter: its type picks the layout. */
public interface MultiItemEntity {
    int getItemType();
}
