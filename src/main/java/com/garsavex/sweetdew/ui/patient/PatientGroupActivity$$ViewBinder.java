/*
 * Binds PatientGroupActivity's title bar and list view to its fields and sends clicks on txt_add
 * to onViewClicked. The click goes through ButterKnife's DebouncingOnClickListener, which ignores
 * rapid repeat clicks.
 */
package com.garsavex.sweetdew.ui.patient;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.dungcong.common.R;

public class PatientGroupActivity$$ViewBinder<T extends PatientGroupActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, com.garsavex.sweetdew.R.id.listview, "field 'listview'");
    // No field is assigned for txt_add; the view is looked up only so its click listener can be
    // set.
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.txt_add, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Nulls the two fields; the click listener stays on the txt_add view.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.listview = null;
  }
}
