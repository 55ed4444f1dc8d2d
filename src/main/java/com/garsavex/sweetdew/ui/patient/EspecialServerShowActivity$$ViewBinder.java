/*
 * Binds the show screen's toolbar into its field on bind and clears it on unbind; no click
 * listeners are attached.
 */
package com.garsavex.sweetdew.ui.patient;

import android.view.View;

import butterknife.ButterKnife;

import com.app.dungcong.common.R;
import com.app.dungcong.common.commonwidget.NormalTitleBar;

public class EspecialServerShowActivity$$ViewBinder<T extends EspecialServerShowActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
  }
}
