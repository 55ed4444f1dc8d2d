/*
 * Finds the required title bar by the common library's toolbar id, casts it into
 * MoreInfoActivity's toolbar field, and nulls that field on unbind.
 */
package com.garsavex.sweetdew.ui.owner;

import butterknife.ButterKnife;

import com.app.dungcong.common.R;

public class MoreInfoActivity$$ViewBinder<T extends MoreInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
  }
}
