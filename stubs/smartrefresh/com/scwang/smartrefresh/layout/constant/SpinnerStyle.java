// Stand-in for SmartRefreshLayout 1.0.x (not served by any registry): only the members this app calls,
// written from the app's callers.
package com.scwang.smartrefresh.layout.constant;

/** How the header moves: Translate moves it down together with the content. */
public enum SpinnerStyle {
    Translate
}
