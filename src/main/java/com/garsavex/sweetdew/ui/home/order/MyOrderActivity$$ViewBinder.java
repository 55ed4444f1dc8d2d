/*
 * Binds MyOrderActivity's annotated view fields to views found in the source, then clears them
 * again in unbind. For each field, bind looks up a required view by id and casts it to the field's
 * type. The quoted text names the field so that a missing view, or one of the wrong type, is
 * reported against it. The toolbar id comes from the common library's R class, and every other id
 * comes from the app's own R class.
 */
package com.garsavex.sweetdew.ui.home.order;

import android.view.View;

import butterknife.ButterKnife;

import com.app.dungcong.common.R;

public class MyOrderActivity$$ViewBinder<T extends com.garsavex.sweetdew.ui.home.order.MyOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.btn_group, "field 'btnGroup'");
    target.btnGroup = finder.castView(view, com.garsavex.sweetdew.R.id.btn_group, "field 'btnGroup'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.line1, "field 'line1'");
    target.line1 = finder.castView(view, com.garsavex.sweetdew.R.id.line1, "field 'line1'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.line2, "field 'line2'");
    target.line2 = finder.castView(view, com.garsavex.sweetdew.R.id.line2, "field 'line2'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.line3, "field 'line3'");
    target.line3 = finder.castView(view, com.garsavex.sweetdew.R.id.line3, "field 'line3'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.customViewPager, "field 'customViewPager'");
    target.customViewPager = finder.castView(view, com.garsavex.sweetdew.R.id.customViewPager, "field 'customViewPager'");
  }

  /**
   * Sets each field bound above back to null, so the activity no longer holds on to these views
   * once it is unbound.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.btnGroup = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
    target.customViewPager = null;
  }
}
