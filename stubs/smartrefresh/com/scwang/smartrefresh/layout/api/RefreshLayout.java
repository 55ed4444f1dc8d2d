// Stand-in for SmartRefreshLayout 1.0.x (not served by any registry): only the members this app calls,
// written from the app's callers.
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

/** What listeners and header creators get to drive the refresh layout. */
public interface RefreshLayout {

    /** The layout itself (for post/postDelayed). */
    ViewGroup getLayout();

    /** Ends the refresh: the header hides. */
    RefreshLayout finishRefresh();

    /** Ends the load-more: the footer hides. */
    RefreshLayout finishLoadmore();

    /** true: no more pages, pulling up no longer loads; false: loading is possible again. */
    RefreshLayout setLoadmoreFinished(boolean finished);

    /** Colours (resource ids) of the header: background, then text. */
    RefreshLayout setPrimaryColorsId(int... primaryColorId);
}
