/*
 * Binds ChatingFragment's recyclerView to the view with id recyclerView, failing if that view is
 * missing or of the wrong type, and nulls the field again on unbind.
 */
package com.garsavex.sweetdew.ui.home.chat;

import butterknife.ButterKnife;

import com.garsavex.sweetdew.R;

public class ChatingFragment$$ViewBinder<T extends ChatingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}
