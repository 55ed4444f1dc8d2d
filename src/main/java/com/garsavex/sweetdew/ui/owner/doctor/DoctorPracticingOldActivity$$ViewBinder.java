/*
 * Binds DoctorPracticingOldActivity. bind stores the toolbar and the image views imDocIdcard and
 * imDocInfo in the target. It then gives up_doc_idcard and up_doc_info each a debouncing listener
 * that passes the tapped view to the shared onViewClicked, where the id tells them apart. unbind
 * nulls the three fields; the click listeners stay on their views.
 */
package com.garsavex.sweetdew.ui.owner.doctor;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.dungcong.common.R;
import com.app.dungcong.common.commonwidget.NormalTitleBar;

public class DoctorPracticingOldActivity$$ViewBinder<T extends DoctorPracticingOldActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView throws if its id is missing from the layout, so the layout must hold
    // all five ids; the quoted text names the field or method in that error.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.im_doc_idcard, "field 'imDocIdcard'");
    target.imDocIdcard = finder.castView(view, com.garsavex.sweetdew.R.id.im_doc_idcard, "field 'imDocIdcard'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.im_doc_info, "field 'imDocInfo'");
    target.imDocInfo = finder.castView(view, com.garsavex.sweetdew.R.id.im_doc_info, "field 'imDocInfo'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.up_doc_idcard, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.up_doc_info, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.imDocIdcard = null;
    target.imDocInfo = null;
  }
}
