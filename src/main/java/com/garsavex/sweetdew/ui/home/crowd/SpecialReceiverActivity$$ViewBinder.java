/*
 * Binds the single toolbar field of a SpecialReceiverActivity to its view and nulls it on unbind.
 */
package com.garsavex.sweetdew.ui.home.crowd;

import android.view.View;

import butterknife.ButterKnife;

import com.app.dungcong.common.R;
import com.app.dungcong.common.commonwidget.NormalTitleBar;

public class SpecialReceiverActivity$$ViewBinder<T extends SpecialReceiverActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The toolbar id comes from the common library's R; a missing view makes findRequiredView throw.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
  }
}
