/*
 * Binds the RecyclerView, title bar and search row that NewPatientActivity reads to its fields.
 * Each findRequiredView call looks the id up under source, and castView casts it to the field's
 * type. The quoted text names the field in the error when the lookup or cast fails.
 */
package com.garsavex.sweetdew.ui.patient;

import android.view.View;

import butterknife.ButterKnife;

import com.app.dungcong.common.R;

public class NewPatientActivity$$ViewBinder<T extends NewPatientActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, com.garsavex.sweetdew.R.id.recyclerView, "field 'recyclerView'");
    // The toolbar id comes from the common module's R class, while the other two come from
    // com.garsavex.sweetdew.R.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.ll_search, "field 'llSearch'");
    target.llSearch = finder.castView(view, com.garsavex.sweetdew.R.id.ll_search, "field 'llSearch'");
  }

  /**
   * Nulls the same three fields bind set, so the activity stops holding the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.toolbar = null;
    target.llSearch = null;
  }
}
