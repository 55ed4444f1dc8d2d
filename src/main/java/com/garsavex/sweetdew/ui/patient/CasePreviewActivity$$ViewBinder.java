/*
 * Binds the views of CasePreviewActivity's layout to the activity's fields and connects the save
 * button to the activity's onClick handler. bind must run before the activity reads any of these
 * fields. unbind later sets the same fields back to null.
 */
package com.garsavex.sweetdew.ui.patient;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garsavex.sweetdew.R;
import com.app.dungcong.common.commonwidget.NormalTitleBar;

/**
 * The generic bound T lets this binder fill the fields of CasePreviewActivity or of any subclass
 * of it.
 */
public class CasePreviewActivity$$ViewBinder<T extends CasePreviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view is reused for every lookup; each lookup is cast at once into its typed field.
    View view;
    // findRequiredView fails with an error that names the field in the quoted text if the layout
    // lacks the ID, so a missing view surfaces at bind time rather than as a later null. The
    // toolbar ID comes from the common library's R, unlike the others.
    view = finder.findRequiredView(source, com.app.dungcong.common.R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, com.app.dungcong.common.R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txt_set_sex, "field 'txtSetSex'");
    target.txtSetSex = finder.castView(view, R.id.txt_set_sex, "field 'txtSetSex'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
    target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
    view = finder.findRequiredView(source, R.id.txt_main_case, "field 'txtMainCase'");
    target.txtMainCase = finder.castView(view, R.id.txt_main_case, "field 'txtMainCase'");
    view = finder.findRequiredView(source, R.id.txt_previous_history, "field 'txtPreviousHistory'");
    target.txtPreviousHistory = finder.castView(view, R.id.txt_previous_history, "field 'txtPreviousHistory'");
    view = finder.findRequiredView(source, R.id.txt_check_target, "field 'txtCheckTarget'");
    target.txtCheckTarget = finder.castView(view, R.id.txt_check_target, "field 'txtCheckTarget'");
    view = finder.findRequiredView(source, R.id.txt_diagnose, "field 'txtDiagnose'");
    target.txtDiagnose = finder.castView(view, R.id.txt_diagnose, "field 'txtDiagnose'");
    view = finder.findRequiredView(source, R.id.txt_summary, "field 'txtSummary'");
    target.txtSummary = finder.castView(view, R.id.txt_summary, "field 'txtSummary'");
    // rcyImg is the only field that is not a text view or the toolbar; castView turns it into a
    // RecyclerView.
    view = finder.findRequiredView(source, R.id.rcy_img, "field 'rcyImg'");
    target.rcyImg = finder.castView(view, R.id.rcy_img, "field 'rcyImg'");
    view = finder.findRequiredView(source, R.id.txt_main_case_title, "field 'txtMainCaseTitle'");
    target.txtMainCaseTitle = finder.castView(view, R.id.txt_main_case_title, "field 'txtMainCaseTitle'");
    view = finder.findRequiredView(source, R.id.txt_previous_history_title, "field 'txtPreviousHistoryTitle'");
    target.txtPreviousHistoryTitle = finder.castView(view, R.id.txt_previous_history_title, "field 'txtPreviousHistoryTitle'");
    view = finder.findRequiredView(source, R.id.txt_check_target_title, "field 'txtCheckTargetTitle'");
    target.txtCheckTargetTitle = finder.castView(view, R.id.txt_check_target_title, "field 'txtCheckTargetTitle'");
    view = finder.findRequiredView(source, R.id.txt_diagnose_title, "field 'txtDiagnoseTitle'");
    target.txtDiagnoseTitle = finder.castView(view, R.id.txt_diagnose_title, "field 'txtDiagnoseTitle'");
    view = finder.findRequiredView(source, R.id.txt_summary_title, "field 'txtSummaryTitle'");
    target.txtSummaryTitle = finder.castView(view, R.id.txt_summary_title, "field 'txtSummaryTitle'");
    view = finder.findRequiredView(source, R.id.tv_other, "field 'tvOther'");
    target.tvOther = finder.castView(view, R.id.tv_other, "field 'tvOther'");
    // btn_save is looked up only so a click listener can be attached; no field keeps it, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap on save runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        // The clicked view is passed through because the activity's onClick checks its ID before
        // acting.
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears each of the 17 fields that bind set; the click listener stays on the button view
   * itself.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.txtName = null;
    target.txtSetSex = null;
    target.tvTime = null;
    target.tvAge = null;
    target.txtMainCase = null;
    target.txtPreviousHistory = null;
    target.txtCheckTarget = null;
    target.txtDiagnose = null;
    target.txtSummary = null;
    target.rcyImg = null;
    target.txtMainCaseTitle = null;
    target.txtPreviousHistoryTitle = null;
    target.txtCheckTargetTitle = null;
    target.txtDiagnoseTitle = null;
    target.txtSummaryTitle = null;
    target.tvOther = null;
  }
}
