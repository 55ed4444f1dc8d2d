/*
 * Wires DoctorPracticingActivity to its layout. bind stores the toolbar view in the target's
 * toolbar field, then gives the txt_new_p and txt_old_p views each a debouncing click listener.
 * Both listeners pass the tapped view to onViewClicked, which tells them apart by id. unbind
 * clears only the toolbar field.
 */
package com.garsavex.sweetdew.ui.owner.doctor;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.dungcong.common.R;
import com.app.dungcong.common.commonwidget.NormalTitleBar;

public class DoctorPracticingActivity$$ViewBinder<T extends DoctorPracticingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, and the quoted text names the
    // field or method in that error, so the layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.txt_new_p, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.txt_old_p, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
  }
}
