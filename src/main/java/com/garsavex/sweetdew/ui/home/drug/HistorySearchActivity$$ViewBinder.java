/*
 * Binds HistorySearchActivity's keyword box and its two lists with ButterKnife. It gives the
 * cancel and clear texts debounced click listeners that both call onViewClicked. unbind clears the
 * three view fields but leaves the listeners in place.
 */
package com.garsavex.sweetdew.ui.home.drug;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garsavex.sweetdew.R;

public class HistorySearchActivity$$ViewBinder<T extends HistorySearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_keyword, "field 'edtKeyword'");
    target.edtKeyword = finder.castView(view, R.id.edt_keyword, "field 'edtKeyword'");
    // Id names and field names cross over: R.id.recycler fills recyclerView and R.id.recycler_view
    // fills recyclerViewSearch, so a layout change must keep both ids.
    view = finder.findRequiredView(source, R.id.recycler, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerViewSearch'");
    target.recyclerViewSearch = finder.castView(view, R.id.recycler_view, "field 'recyclerViewSearch'");
    // The cancel text is found only to attach a listener and is not stored.
    view = finder.findRequiredView(source, R.id.txt_cancel, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_clear, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.edtKeyword = null;
    target.recyclerView = null;
    target.recyclerViewSearch = null;
  }
}
