/*
 * Binds DrugmangerActivity's views with ButterKnife. bind finds each required view in the source
 * by id and casts it into the matching field of the target. It also gives the search row and the
 * all-drugs text debounced click listeners, and both listeners call onViewClicked with the clicked
 * view. unbind later clears only the five view fields.
 */
package com.garsavex.sweetdew.ui.home.drug;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garsavex.sweetdew.R;

public class DrugmangerActivity$$ViewBinder<T extends DrugmangerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line1 = finder.castView(view, R.id.line1, "field 'line1'");
    view = finder.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line2 = finder.castView(view, R.id.line2, "field 'line2'");
    view = finder.findRequiredView(source, R.id.customViewPager, "field 'customViewPager'");
    target.customViewPager = finder.castView(view, R.id.customViewPager, "field 'customViewPager'");
    view = finder.findRequiredView(source, R.id.btn_group, "field 'btnGroup'");
    target.btnGroup = finder.castView(view, R.id.btn_group, "field 'btnGroup'");
    // The toolbar id comes from the shared common module's R class, not the app's own R.
    view = finder.findRequiredView(source, com.app.dungcong.common.R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, com.app.dungcong.common.R.id.toolbar, "field 'toolbar'");
    // The view reference is reused here only to attach a listener; no field holds the search row.
    view = finder.findRequiredView(source, R.id.ly_search, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_all_drug, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are reset; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.line1 = null;
    target.line2 = null;
    target.customViewPager = null;
    target.btnGroup = null;
    target.toolbar = null;
  }
}
