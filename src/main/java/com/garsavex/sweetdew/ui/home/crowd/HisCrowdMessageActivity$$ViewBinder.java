/*
 * Binds the toolbar and RecyclerView fields of a HisCrowdMessageActivity to views from its layout,
 * and nulls both fields again when unbound.
 */
package com.garsavex.sweetdew.ui.home.crowd;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.app.dungcong.common.R;
import com.app.dungcong.common.commonwidget.NormalTitleBar;

public class HisCrowdMessageActivity$$ViewBinder<T extends HisCrowdMessageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required, so a missing id makes bind throw; the toolbar id comes
   * from the common library's R, the list id from the app's R.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, com.garsavex.sweetdew.R.id.recyclerView, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.recyclerView = null;
  }
}
