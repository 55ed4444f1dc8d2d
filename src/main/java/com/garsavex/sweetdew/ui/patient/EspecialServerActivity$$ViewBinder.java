/*
 * Binds the toolbar field of the service-selection screen. It also hangs debounced click listeners
 * on txt_show and txt_ok, and both forward to onViewClicked. Those two views are not stored in
 * fields, so unbind only clears toolbar.
 */
package com.garsavex.sweetdew.ui.patient;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.dungcong.common.R;
import com.app.dungcong.common.commonwidget.NormalTitleBar;

public class EspecialServerActivity$$ViewBinder<T extends EspecialServerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // Only a listener is attached here; the view itself is not kept on the target.
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.txt_show, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.txt_ok, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
  }
}
