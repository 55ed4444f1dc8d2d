/*
 * Binds CaseActivity's views: bind looks up the toolbar and recycler views and assigns them to the
 * activity's fields, then attaches debouncing click listeners to txt_send and txt_add that both
 * call onViewClicked. The toolbar id comes from the common library's R, the others from the app's
 * R.
 */
package com.garsavex.sweetdew.ui.patient;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.dungcong.common.R;
import com.app.dungcong.common.commonwidget.NormalTitleBar;

public class CaseActivity$$ViewBinder<T extends CaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView makes a layout that lacks any of these ids fail during bind.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, com.garsavex.sweetdew.R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.txt_send, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.txt_add, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the two fields are cleared; the click listeners stay on their views.
    target.toolbar = null;
    target.recycler = null;
  }
}
