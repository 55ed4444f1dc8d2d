/*
 * Copies the toolbar, list and refresh layout of an inflated SystemMessageActivity layout into the
 * activity's fields, and sets those fields back to null on unbind.
 */
package com.garsavex.sweetdew.ui.home;

import android.view.View;

import butterknife.ButterKnife;

import com.app.dungcong.common.R;

public class SystemMessageActivity$$ViewBinder<T extends SystemMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView makes binding fail when an id is absent, so these fields are not left null
    // after bind; the toolbar id comes from the common library's R, the other two from the app's
    // own R.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, com.garsavex.sweetdew.R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, com.garsavex.sweetdew.R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.recycler = null;
    target.refreshLayout = null;
  }
}
