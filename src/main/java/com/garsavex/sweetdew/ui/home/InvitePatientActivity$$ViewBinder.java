/*
 * Binds the QR invite screen: the toolbar and code image views are looked up and cast into the
 * activity's fields. The mobile-invite text gets a debounced listener that calls onViewClicked,
 * and unbind clears both fields.
 */
package com.garsavex.sweetdew.ui.home;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.dungcong.common.R;
import com.app.dungcong.common.commonwidget.NormalTitleBar;

public class InvitePatientActivity$$ViewBinder<T extends com.garsavex.sweetdew.ui.home.InvitePatientActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Here R is the common library's, so the app's own ids are written with the full
    // com.garsavex.sweetdew.R name.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.iv_rq_code, "field 'ivRqCode'");
    target.ivRqCode = finder.castView(view, com.garsavex.sweetdew.R.id.iv_rq_code, "field 'ivRqCode'");
    // onViewClicked takes no view argument, so the listener drops the clicked view. The text has
    // no field, so unbind leaves it alone.
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.txt_mobile, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.ivRqCode = null;
  }
}
