// Stand-in for SmartRefreshLayout 1.0.x (not served by any registry): only the members this app calls,
// written from the app's callers.
package com.scwang.smartrefresh.layout.constant;

/** What the header shows. */
public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing
}
