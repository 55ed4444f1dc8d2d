// Stand-in for LoopView (not served by any registry): only the members this app calls,
// written from the app's callers.
package com.weigan.loopview;

/** Told the index of the item that stops in the middle of the wheel. */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
