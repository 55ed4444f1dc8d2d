// Stand-in for SmartRefreshLayout 1.0.x (not served by any registry): only the members this app calls,
// written from the app's callers.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

/** Makes the header of every SmartRefreshLayout. */
public interface DefaultRefreshHeaderCreater {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
