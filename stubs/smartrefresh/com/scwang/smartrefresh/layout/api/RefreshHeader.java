// Stand-in for SmartRefreshLayout 1.0.x (not served by any registry): only the members this app calls,
// written from the app's callers.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/** A header shown above the content while it is pulled down or refreshing. */
public interface RefreshHeader {

    View getView();

    /** Background, then text colour. */
    void setPrimaryColors(int... colors);

    void onStateChanged(RefreshState state);
}
