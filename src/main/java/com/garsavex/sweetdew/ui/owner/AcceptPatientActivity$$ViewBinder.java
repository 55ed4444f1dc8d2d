/*
 * Binds the toolbar and the is_check TextView to the activity's fields and routes clicks on
 * is_check to onViewClicked; unbind clears the two fields.
 */
package com.garsavex.sweetdew.ui.owner;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.dungcong.common.R;
import com.app.dungcong.common.commonwidget.NormalTitleBar;

public class AcceptPatientActivity$$ViewBinder<T extends AcceptPatientActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.is_check, "field 'isCheck' and method 'onViewClicked'");
    target.isCheck = finder.castView(view, com.garsavex.sweetdew.R.id.is_check, "field 'isCheck'");
    // The debouncing listener drops a click that arrives before the previous one has been
    // processed, so a fast double tap sends one toggle request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.isCheck = null;
  }
}
