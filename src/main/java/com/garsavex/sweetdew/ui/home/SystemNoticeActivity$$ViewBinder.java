/*
 * Fills the toolbar, recycler and refresh layout fields of a SystemNoticeActivity from its
 * inflated views, and sets them back to null on unbind.
 */
package com.garsavex.sweetdew.ui.home;

import android.view.View;

import butterknife.ButterKnife;

import com.app.dungcong.common.R;

public class SystemNoticeActivity$$ViewBinder<T extends SystemNoticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so bind fails at once on a layout that lacks one of these ids; the
    // toolbar id belongs to the common library's R class.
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
