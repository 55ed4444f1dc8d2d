/*
 * Connects QualificationInfoActivity to its inflated layout. bind looks up each of twelve views by
 * resource id, casts it into the matching package-visible field of the activity, and gives the six
 * tappable views a listener that forwards to the activity's onViewClicked. unbind clears the same
 * twelve fields so the activity no longer holds its views. The activity's upload success handler
 * null-checks each image field before writing to it, which keeps a late network callback from
 * touching a field cleared here.
 */
package com.garsavex.sweetdew.ui.owner.doctor;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garsavex.sweetdew.R;
import com.app.dungcong.common.commonwidget.NormalTitleBar;

/**
 * T is bounded by QualificationInfoActivity so the field assignments and onViewClicked calls below
 * type-check for any target of that type.
 */
public class QualificationInfoActivity$$ViewBinder<T extends QualificationInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The toolbar id comes from the common library's R rather than the app's, so the layout must
    // contain it under that id. findRequiredView fails with the quoted description when a view is
    // absent instead of leaving the field null.
    view = finder.findRequiredView(source, com.app.dungcong.common.R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, com.app.dungcong.common.R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.add_worker_certification, "field 'addWorkerCertification'");
    target.addWorkerCertification = finder.castView(view, R.id.add_worker_certification, "field 'addWorkerCertification'");
    view = finder.findRequiredView(source, R.id.add_status_certification, "field 'addStatusCertification'");
    target.addStatusCertification = finder.castView(view, R.id.add_status_certification, "field 'addStatusCertification'");
    view = finder.findRequiredView(source, R.id.add_perform_certification, "field 'addPerformCertification'");
    target.addPerformCertification = finder.castView(view, R.id.add_perform_certification, "field 'addPerformCertification'");
    view = finder.findRequiredView(source, R.id.add_status_certification_2, "field 'addStatusCertification2'");
    target.addStatusCertification2 = finder.castView(view, R.id.add_status_certification_2, "field 'addStatusCertification2'");
    view = finder.findRequiredView(source, R.id.add_perform_certification_2, "field 'addPerformCertification2'");
    target.addPerformCertification2 = finder.castView(view, R.id.add_perform_certification_2, "field 'addPerformCertification2'");
    // tv_apply is both a bound field and a click source, so the view found here is cast into the
    // field and then reused for the listener. The description names both uses because a missing
    // view would break each of them.
    view = finder.findRequiredView(source, R.id.tv_apply, "field 'tvApply' and method 'onViewClicked'");
    target.tvApply = finder.castView(view, R.id.tv_apply, "field 'tvApply'");
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a quick double tap cannot open two sheets or submit twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    // The remaining tap areas repeat the same pattern. All six listeners call the one
    // onViewClicked, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.ll_add_worker_certification, "field 'llWorker' and method 'onViewClicked'");
    target.llWorker = finder.castView(view, R.id.ll_add_worker_certification, "field 'llWorker'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_certification_1, "field 'llCer1' and method 'onViewClicked'");
    target.llCer1 = finder.castView(view, R.id.ll_certification_1, "field 'llCer1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_certification_2, "field 'llCer2' and method 'onViewClicked'");
    target.llCer2 = finder.castView(view, R.id.ll_certification_2, "field 'llCer2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_perform_certification_1, "field 'llPer1' and method 'onViewClicked'");
    target.llPer1 = finder.castView(view, R.id.ll_perform_certification_1, "field 'llPer1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_perform_certification_2, "field 'llPer2' and method 'onViewClicked'");
    target.llPer2 = finder.castView(view, R.id.ll_perform_certification_2, "field 'llPer2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Clears every field bound above and no others. The listeners stay attached to their views.
    target.toolbar = null;
    target.addWorkerCertification = null;
    target.addStatusCertification = null;
    target.addPerformCertification = null;
    target.addStatusCertification2 = null;
    target.addPerformCertification2 = null;
    target.tvApply = null;
    target.llWorker = null;
    target.llCer1 = null;
    target.llCer2 = null;
    target.llPer1 = null;
    target.llPer2 = null;
  }
}
