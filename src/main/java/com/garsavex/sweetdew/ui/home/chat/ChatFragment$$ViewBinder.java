/*
 * Binds ChatFragment's mRecyclerView to the view with id recyclerView, failing if that view is
 * missing or of the wrong type, and nulls the field again on unbind.
 */
package com.garsavex.sweetdew.ui.home.chat;

import butterknife.ButterKnife;

import com.garsavex.sweetdew.R;

public class ChatFragment$$ViewBinder<T extends ChatFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
