package com.app.dungcong.common.base;

import android.content.Context;

/**
 * Base of the presenters. Subclasses are built by hand in the screen's initPresenter.
 */
public class BasePresenter<T, E> {
    // Handed to the presenters' subscribers; may be null (the subscribers then show no dialog).
    protected Context mContext;
}
