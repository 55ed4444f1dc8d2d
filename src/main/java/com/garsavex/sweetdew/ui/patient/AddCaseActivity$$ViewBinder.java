/*
 * Connects AddCaseActivity's fields to the views of its inflated layout and routes clicks from ten
 * views to the activity's single onViewClicked handler, which tells them apart by view id. bind
 * looks up each id in source through the finder, casts it to the field's declared type and stores
 * it on the target. unbind later nulls those same fields. bind must run after the layout exists
 * and before any field is read, and its entries must stay in step with the activity's @Bind and
 * @OnClick annotations.
 */
package com.garsavex.sweetdew.ui.patient;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.garsavex.sweetdew.R;
import com.app.dungcong.common.commonwidget.NormalTitleBar;

/**
 * T lets this binder serve AddCaseActivity or any subclass, so every field and the onViewClicked
 * method it touches must stay visible to this package instead of being private.
 */
public class AddCaseActivity$$ViewBinder<T extends com.garsavex.sweetdew.ui.patient.AddCaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener has to be attached before the next
    // findRequiredView call replaces the reference.
    View view;
    // findRequiredView throws, with the quoted description in its message, when the id is not
    // found in source, so a missing view fails at bind time instead of leaving a null field. This
    // toolbar id comes from the shared common module's R class, not the app's own R.
    view = finder.findRequiredView(source, com.app.dungcong.common.R.id.toolbar, "field 'toolbar'");
    // castView reports the same description if the found view cannot be cast to the field's type,
    // here NormalTitleBar.
    target.toolbar = finder.castView(view, com.app.dungcong.common.R.id.toolbar, "field 'toolbar'");
    // The photo grid is bound as its library type, which the activity later drives for picking,
    // previewing and deleting images.
    view = finder.findRequiredView(source, R.id.snpl_moment_add_photos, "field 'snplMomentAddPhotos'");
    target.snplMomentAddPhotos = finder.castView(view, R.id.snpl_moment_add_photos, "field 'snplMomentAddPhotos'");
    view = finder.findRequiredView(source, R.id.txt_other_check, "field 'txtOtherCheck' and method 'onViewClicked'");
    target.txtOtherCheck = finder.castView(view, R.id.txt_other_check, "field 'txtOtherCheck'");
    // DebouncingOnClickListener ignores a click that arrives before the main thread has finished
    // handling the previous one, so a quick double tap does not open an editor screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same onViewClicked, and the activity switches on
        // p0.getId(), so the argument must be the clicked view itself.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_summary, "field 'txtSummary' and method 'onViewClicked'");
    target.txtSummary = finder.castView(view, R.id.txt_summary, "field 'txtSummary'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ly_choose_age, "field 'lyChooseAge' and method 'onViewClicked'");
    target.lyChooseAge = finder.castView(view, R.id.ly_choose_age, "field 'lyChooseAge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_main_case, "field 'txtMainCase' and method 'onViewClicked'");
    target.txtMainCase = finder.castView(view, R.id.txt_main_case, "field 'txtMainCase'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_add_previous_history, "field 'txtAddPreviousHistory' and method 'onViewClicked'");
    target.txtAddPreviousHistory = finder.castView(view, R.id.txt_add_previous_history, "field 'txtAddPreviousHistory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_check_target, "field 'txtCheckTarget' and method 'onViewClicked'");
    target.txtCheckTarget = finder.castView(view, R.id.txt_check_target, "field 'txtCheckTarget'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_diagnose, "field 'txtDiagnose' and method 'onViewClicked'");
    target.txtDiagnose = finder.castView(view, R.id.txt_diagnose, "field 'txtDiagnose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The views bound from here through llAdvice get no listener; the activity only sets their
    // text or shows and hides them.
    view = finder.findRequiredView(source, R.id.tv_case, "field 'tvCase'");
    target.tvCase = finder.castView(view, R.id.tv_case, "field 'tvCase'");
    view = finder.findRequiredView(source, R.id.edit_sex, "field 'editSex'");
    target.editSex = finder.castView(view, R.id.edit_sex, "field 'editSex'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
    target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
    view = finder.findRequiredView(source, R.id.tv_other_title, "field 'tvOtherTitle'");
    target.tvOtherTitle = finder.castView(view, R.id.tv_other_title, "field 'tvOtherTitle'");
    view = finder.findRequiredView(source, R.id.tv_other_line, "field 'tvOtherLine'");
    target.tvOtherLine = finder.castView(view, R.id.tv_other_line, "field 'tvOtherLine'");
    view = finder.findRequiredView(source, R.id.add_case_activity, "field 'addCaseActivity'");
    target.addCaseActivity = finder.castView(view, R.id.add_case_activity, "field 'addCaseActivity'");
    view = finder.findRequiredView(source, R.id.tv_main_suit_title, "field 'tvMainSuitTitle'");
    target.tvMainSuitTitle = finder.castView(view, R.id.tv_main_suit_title, "field 'tvMainSuitTitle'");
    view = finder.findRequiredView(source, R.id.tv_ph_title, "field 'tvPhTitle'");
    target.tvPhTitle = finder.castView(view, R.id.tv_ph_title, "field 'tvPhTitle'");
    view = finder.findRequiredView(source, R.id.tv_insp_index_title, "field 'tvInspIndexTitle'");
    target.tvInspIndexTitle = finder.castView(view, R.id.tv_insp_index_title, "field 'tvInspIndexTitle'");
    view = finder.findRequiredView(source, R.id.tv_dx_title, "field 'tvDxTitle'");
    target.tvDxTitle = finder.castView(view, R.id.tv_dx_title, "field 'tvDxTitle'");
    view = finder.findRequiredView(source, R.id.tv_advice_title, "field 'tvAdviceTitle'");
    target.tvAdviceTitle = finder.castView(view, R.id.tv_advice_title, "field 'tvAdviceTitle'");
    view = finder.findRequiredView(source, R.id.edit_name, "field 'editName'");
    target.editName = finder.castView(view, R.id.edit_name, "field 'editName'");
    view = finder.findRequiredView(source, R.id.ll_diagnose, "field 'llDiagnose'");
    target.llDiagnose = finder.castView(view, R.id.ll_diagnose, "field 'llDiagnose'");
    view = finder.findRequiredView(source, R.id.ll_check_target, "field 'llCheckTarget'");
    target.llCheckTarget = finder.castView(view, R.id.ll_check_target, "field 'llCheckTarget'");
    view = finder.findRequiredView(source, R.id.ll_other_check, "field 'llOtherCheck'");
    target.llOtherCheck = finder.castView(view, R.id.ll_other_check, "field 'llOtherCheck'");
    view = finder.findRequiredView(source, R.id.ll_previous_history, "field 'llHistory'");
    target.llHistory = finder.castView(view, R.id.ll_previous_history, "field 'llHistory'");
    view = finder.findRequiredView(source, R.id.ll_main_suit, "field 'llMainSuit'");
    target.llMainSuit = finder.castView(view, R.id.ll_main_suit, "field 'llMainSuit'");
    view = finder.findRequiredView(source, R.id.ll_advice, "field 'llAdvice'");
    target.llAdvice = finder.castView(view, R.id.ll_advice, "field 'llAdvice'");
    // ll_case, btn_ok and ll_sex get a click listener but no field, so the lookup only supplies a
    // view to attach to, and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ll_case, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_sex, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears exactly the 27 fields that bind assigned, so the target stops holding references to its
   * views.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.snplMomentAddPhotos = null;
    target.txtOtherCheck = null;
    target.txtSummary = null;
    target.lyChooseAge = null;
    target.txtMainCase = null;
    target.txtAddPreviousHistory = null;
    target.txtCheckTarget = null;
    target.txtDiagnose = null;
    target.tvCase = null;
    target.editSex = null;
    target.tvAge = null;
    target.tvOtherTitle = null;
    target.tvOtherLine = null;
    target.addCaseActivity = null;
    target.tvMainSuitTitle = null;
    target.tvPhTitle = null;
    target.tvInspIndexTitle = null;
    target.tvDxTitle = null;
    target.tvAdviceTitle = null;
    target.editName = null;
    target.llDiagnose = null;
    target.llCheckTarget = null;
    target.llOtherCheck = null;
    target.llHistory = null;
    target.llMainSuit = null;
    target.llAdvice = null;
  }
}
