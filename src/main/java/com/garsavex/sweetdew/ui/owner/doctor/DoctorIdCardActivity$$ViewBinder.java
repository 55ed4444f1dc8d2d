/*
 * Connects DoctorIdCardActivity's layout to its fields through ButterKnife. bind looks up each
 * view in source with the Finder and casts it into the matching field of target. For the nine
 * tappable tiles and the two action buttons, it also installs a click listener that forwards to
 * onViewClicked. unbind later clears the same twenty field references. bind must run after the
 * layout is in place and before the activity touches any bound field; the quoted description
 * strings only label each lookup in error messages.
 */
package com.garsavex.sweetdew.ui.owner.doctor;

import android.view.View;

import butterknife.ButterKnife;

import com.garsavex.sweetdew.R;

/**
 * T is bounded by DoctorIdCardActivity so bind can assign its package-visible fields and call
 * onViewClicked directly, for that activity or any subclass of it.
 */
public class DoctorIdCardActivity$$ViewBinder<T extends DoctorIdCardActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout lacking any of these ids makes bind fail at
   * that lookup instead of leaving a null field behind; views found earlier in the method are
   * already assigned by then.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The toolbar id is taken from the common module's R class rather than the app's; no listener
    // is set here, because its back action is attached in initView.
    view = finder.findRequiredView(source, com.app.dungcong.common.R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, com.app.dungcong.common.R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.iv_add_face_idcard, "field 'ivAddFaceIdcard'");
    target.ivAddFaceIdcard = finder.castView(view, R.id.iv_add_face_idcard, "field 'ivAddFaceIdcard'");
    view = finder.findRequiredView(source, R.id.iv_add_back_idcard, "field 'ivAddBackIdcard'");
    target.ivAddBackIdcard = finder.castView(view, R.id.iv_add_back_idcard, "field 'ivAddBackIdcard'");
    view = finder.findRequiredView(source, R.id.iv_congye1, "field 'ivCongye1'");
    target.ivCongye1 = finder.castView(view, R.id.iv_congye1, "field 'ivCongye1'");
    view = finder.findRequiredView(source, R.id.iv_congye2, "field 'ivCongye2'");
    target.ivCongye2 = finder.castView(view, R.id.iv_congye2, "field 'ivCongye2'");
    view = finder.findRequiredView(source, R.id.iv_zhiye1, "field 'ivZhiye1'");
    target.ivZhiye1 = finder.castView(view, R.id.iv_zhiye1, "field 'ivZhiye1'");
    view = finder.findRequiredView(source, R.id.iv_zhiye2, "field 'ivZhiye2'");
    target.ivZhiye2 = finder.castView(view, R.id.iv_zhiye2, "field 'ivZhiye2'");
    view = finder.findRequiredView(source, R.id.iv_zhicheng1, "field 'ivZhicheng1'");
    target.ivZhicheng1 = finder.castView(view, R.id.iv_zhicheng1, "field 'ivZhicheng1'");
    view = finder.findRequiredView(source, R.id.iv_zhicheng2, "field 'ivZhicheng2'");
    target.ivZhicheng2 = finder.castView(view, R.id.iv_zhicheng2, "field 'ivZhicheng2'");
    view = finder.findRequiredView(source, R.id.ll_commit, "field 'llCommit'");
    target.llCommit = finder.castView(view, R.id.ll_commit, "field 'llCommit'");
    // From here on, nine layout tiles are both stored and clickable; every listener calls the
    // single onViewClicked, which tells the tiles apart by view id.
    view = finder.findRequiredView(source, R.id.ll_face, "field 'llFace' and method 'onViewClicked'");
    target.llFace = finder.castView(view, R.id.ll_face, "field 'llFace'");
    // DebouncingOnClickListener ignores further clicks until a runnable it posts after a click has
    // run, so a quick double tap does not open two picker dialogs.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_qual_1, "field 'llQua1' and method 'onViewClicked'");
    target.llQua1 = finder.castView(view, R.id.ll_qual_1, "field 'llQua1'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_qual_2, "field 'llQua2' and method 'onViewClicked'");
    target.llQua2 = finder.castView(view, R.id.ll_qual_2, "field 'llQua2'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_cer_1, "field 'llCer1' and method 'onViewClicked'");
    target.llCer1 = finder.castView(view, R.id.ll_cer_1, "field 'llCer1'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_cer_2, "field 'llCer2' and method 'onViewClicked'");
    target.llCer2 = finder.castView(view, R.id.ll_cer_2, "field 'llCer2'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_pro_1, "field 'llPro1' and method 'onViewClicked'");
    target.llPro1 = finder.castView(view, R.id.ll_pro_1, "field 'llPro1'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_pro_2, "field 'llPro2' and method 'onViewClicked'");
    target.llPro2 = finder.castView(view, R.id.ll_pro_2, "field 'llPro2'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_sign_name, "field 'llSignName' and method 'onViewClicked'");
    target.llSignName = finder.castView(view, R.id.ll_sign_name, "field 'llSignName'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The signature image is stored but not clickable; taps for the signature reach onViewClicked
    // through llSignName instead.
    view = finder.findRequiredView(source, R.id.iv_sign_name, "field 'ivSignName'");
    target.ivSignName = finder.castView(view, R.id.iv_sign_name, "field 'ivSignName'");
    // The two action buttons get only a listener and no field, so after binding the activity
    // reaches them only through the view passed to onViewClicked.
    view = finder.findRequiredView(source, R.id.tv_temporary_storage, "method 'onViewClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_submit_audit, "method 'onViewClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the twenty references set in bind; the click listeners stay attached to the views
   * themselves. upLoadFile checks these ImageView fields for null before writing a slot, so an
   * upload that finishes after unbind stores nothing.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.ivAddFaceIdcard = null;
    target.ivAddBackIdcard = null;
    target.ivCongye1 = null;
    target.ivCongye2 = null;
    target.ivZhiye1 = null;
    target.ivZhiye2 = null;
    target.ivZhicheng1 = null;
    target.ivZhicheng2 = null;
    target.llCommit = null;
    target.llFace = null;
    target.llBack = null;
    target.llQua1 = null;
    target.llQua2 = null;
    target.llCer1 = null;
    target.llCer2 = null;
    target.llPro1 = null;
    target.llPro2 = null;
    target.llSignName = null;
    target.ivSignName = null;
  }
}
