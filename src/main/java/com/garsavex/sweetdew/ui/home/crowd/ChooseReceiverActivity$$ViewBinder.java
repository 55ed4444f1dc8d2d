/*
 * Binds ChooseReceiverActivity's listview and toolbar to their views, failing if either is missing
 * or of the wrong type, and nulls both on unbind.
 */
package com.garsavex.sweetdew.ui.home.crowd;

import butterknife.ButterKnife;

import com.garsavex.sweetdew.R;

public class ChooseReceiverActivity$$ViewBinder<T extends ChooseReceiverActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.listview = finder.castView(finder.findRequiredView(source, R.id.listview, "field 'listview'"), R.id.listview, "field 'listview'");
    // The toolbar id comes from the common library's R, not from this app's R.
    target.toolbar = finder.castView(finder.findRequiredView(source, com.app.dungcong.common.R.id.toolbar, "field 'toolbar'"), com.app.dungcong.common.R.id.toolbar, "field 'toolbar'");
  }

  @Override
  public void unbind(T target) {
    target.listview = null;
    target.toolbar = null;
  }
}
