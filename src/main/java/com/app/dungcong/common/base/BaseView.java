package com.app.dungcong.common.base;

/**
 * Marker for the views a presenter reports to.
 */
public interface BaseView {
}
