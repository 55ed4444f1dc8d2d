/*
 * Attaches MoreDoctorInfoActivity's toolbar and two text fields to the views of its layout, and
 * routes clicks on three rows to onViewClicked. bind finds each id through the Finder, failing
 * when a required one is missing, and casts the three field views to their declared types. unbind
 * nulls those three fields again.
 */
package com.garsavex.sweetdew.ui.owner.doctor;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.dungcong.common.R;

public class MoreDoctorInfoActivity$$ViewBinder<T extends MoreDoctorInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.tv_intro, "field 'tvIntro'");
    target.tvIntro = finder.castView(view, com.garsavex.sweetdew.R.id.tv_intro, "field 'tvIntro'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.tv_good, "field 'tvGood'");
    target.tvGood = finder.castView(view, com.garsavex.sweetdew.R.id.tv_good, "field 'tvGood'");
    // Only the method is bound for this id, so the view is looked up for its listener and never
    // stored in a field.
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.txt_out_time, "method 'onViewClicked'");
    // The debouncing listener filters rapid repeat taps, so one tap opens one editor screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.txt_good_at, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.txt_intro, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvIntro = null;
    target.tvGood = null;
  }
}
