/*
 * Binds the expandable list and toolbar fields of a ReceiverActivity to views from its layout, and
 * nulls both fields when unbound.
 */
package com.garsavex.sweetdew.ui.home.crowd;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.garsavex.sweetdew.R;

public class ReceiverActivity$$ViewBinder<T extends ReceiverActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The list id comes from the app's R and the toolbar id from the common library's R; a missing
   * view makes findRequiredView throw.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.expand_listview, "field 'expandListview'");
    target.expandListview = finder.castView(view, R.id.expand_listview, "field 'expandListview'");
    view = finder.findRequiredView(source, com.app.dungcong.common.R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, com.app.dungcong.common.R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.expandListview = null;
    target.toolbar = null;
  }
}
