/*
 * Binds DoctorPracticingNewActivity. bind fills the toolbar and imPracticing fields from the
 * layout and puts a debouncing listener on up_practicing. That listener calls the activity's
 * no-argument onViewClicked, so the tapped view is not passed on. unbind nulls both fields and
 * leaves the click listener on its view.
 */
package com.garsavex.sweetdew.ui.owner.doctor;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.dungcong.common.R;
import com.app.dungcong.common.commonwidget.NormalTitleBar;

public class DoctorPracticingNewActivity$$ViewBinder<T extends DoctorPracticingNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.im_practicing, "field 'imPracticing'");
    target.imPracticing = finder.castView(view, com.garsavex.sweetdew.R.id.im_practicing, "field 'imPracticing'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.up_practicing, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.imPracticing = null;
  }
}
