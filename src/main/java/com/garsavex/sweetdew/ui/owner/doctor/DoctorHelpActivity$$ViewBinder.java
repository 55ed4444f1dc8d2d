/*
 * Connects the doctor-help screen's edit text and title bar to the activity's fields, and routes
 * clicks on img_voice, img_img, img_carmer and txt_sent to the activity's single onViewClicked
 * method. Each view is found by id and fails with its quoted description if the layout lacks it.
 */
package com.garsavex.sweetdew.ui.owner.doctor;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.garsavex.sweetdew.R;

public class DoctorHelpActivity$$ViewBinder<T extends com.garsavex.sweetdew.ui.owner.doctor.DoctorHelpActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_info, "field 'edtInfo'");
    target.edtInfo = finder.castView(view, R.id.edt_info, "field 'edtInfo'");
    view = finder.findRequiredView(source, com.app.dungcong.common.R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, com.app.dungcong.common.R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.img_voice, "method 'onViewClicked'");
    // DebouncingOnClickListener drops a click that arrives too soon after another, so a quick
    // double tap calls onViewClicked once; p0 is the clicked view, which lets the target branch on
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_img, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_carmer, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_sent, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the two fields are cleared; the click listeners set in bind remain on their views.
    target.edtInfo = null;
    target.toolbar = null;
  }
}
