/*
 * Binds the summary screen's toolbar, using the common library's ids, and the app's check-time,
 * summary and counter views onto the activity's fields. The check-time view is both stored and
 * given a debounced click that calls onViewClicked. Each lookup fails if its view is missing, and
 * unbind nulls the four fields but leaves the click listener in place.
 */
package com.garsavex.sweetdew.ui.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.dungcong.common.R;

public class SummaryActivity$$ViewBinder<T extends SummaryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // A single lookup serves as both the field and the click target.
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.txt_check_time, "field 'txtCheckTime' and method 'onViewClicked'");
    target.txtCheckTime = finder.castView(view, com.garsavex.sweetdew.R.id.txt_check_time, "field 'txtCheckTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.edit_summary, "field 'editSummary'");
    target.editSummary = finder.castView(view, com.garsavex.sweetdew.R.id.edit_summary, "field 'editSummary'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, com.garsavex.sweetdew.R.id.tv_num, "field 'tvNum'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.txtCheckTime = null;
    target.editSummary = null;
    target.tvNum = null;
  }
}
