/*
 * Copies views from the inflated case-details layout into the fields of a CaseDetailsActivity and
 * clears them again. bind looks up each view by resource id, fails if it is absent, casts it to
 * the type of the matching field and stores it. unbind sets the same fields back to null so the
 * activity stops referring to views it no longer displays. The ids, field names and order here
 * mirror the @Bind fields in CaseDetailsActivity, so a field added or removed there needs matching
 * lines in both methods.
 */
package com.garsavex.sweetdew.ui.patient;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garsavex.sweetdew.R;
import com.app.dungcong.common.commonwidget.NormalTitleBar;

/**
 * ButterKnife's ViewBinder for the activity; T is bounded by CaseDetailsActivity so that
 * subclasses can be bound by the same code, since every field written is declared there with
 * package access.
 */
public class CaseDetailsActivity$$ViewBinder<T extends CaseDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // One local is reused for every lookup; each value is assigned to a field right after it
        // is found, so overwriting it is harmless.
        View view;
        // The toolbar id comes from the common module's R class while all the other ids come from
        // the app's own R class, matching the @Bind annotation on the toolbar field.
        view = finder.findRequiredView(source, com.app.dungcong.common.R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, com.app.dungcong.common.R.id.toolbar, "field 'toolbar'");
        // The quoted description is used only in the exception message that ButterKnife raises
        // when the view is missing or has the wrong type, so it should keep naming the real field.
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
        view = finder.findRequiredView(source, R.id.tv_other_title, "field 'tvOtherTitle'");
        target.tvOtherTitle = finder.castView(view, R.id.tv_other_title, "field 'tvOtherTitle'");
        view = finder.findRequiredView(source, R.id.txt_other_check, "field 'txtOtherCheck'");
        target.txtOtherCheck = finder.castView(view, R.id.txt_other_check, "field 'txtOtherCheck'");
        view = finder.findRequiredView(source, R.id.txt_diagnose, "field 'txtDiagnose'");
        target.txtDiagnose = finder.castView(view, R.id.txt_diagnose, "field 'txtDiagnose'");
        view = finder.findRequiredView(source, R.id.txt_summary, "field 'txtSummary'");
        target.txtSummary = finder.castView(view, R.id.txt_summary, "field 'txtSummary'");
        // castView is generic and takes its result type from the assignment target, so this lookup
        // yields a RecyclerView while most of the others yield TextViews.
        view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
        target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
        view = finder.findRequiredView(source, R.id.line_button, "field 'lineButton'");
        target.lineButton = finder.castView(view, R.id.line_button, "field 'lineButton'");
        view = finder.findRequiredView(source, R.id.tv_deptName, "field 'tvDeptName'");
        target.tvDeptName = finder.castView(view, R.id.tv_deptName, "field 'tvDeptName'");
        view = finder.findRequiredView(source, R.id.tv_doc_name, "field 'tvDocName'");
        target.tvDocName = finder.castView(view, R.id.tv_doc_name, "field 'tvDocName'");
        view = finder.findRequiredView(source, R.id.tv_hospName, "field 'tvHospName'");
        target.tvHospName = finder.castView(view, R.id.tv_hospName, "field 'tvHospName'");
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
        // Lookups run in declaration order and the first missing id stops binding, leaving the
        // fields after it unset.
        view = finder.findRequiredView(source, R.id.ll_info, "field 'llInfo'");
        target.llInfo = finder.castView(view, R.id.ll_info, "field 'llInfo'");
    }

    /**
     * Nulls all 23 fields that bind set, in the same order, so a bound activity holds no view
     * references afterward; it does not undo listeners or any other state.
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
        target.tvOtherTitle = null;
        target.txtOtherCheck = null;
        target.txtDiagnose = null;
        target.txtSummary = null;
        target.recycler = null;
        target.lineButton = null;
        target.tvDeptName = null;
        target.tvDocName = null;
        target.tvHospName = null;
        target.txtMainCaseTitle = null;
        target.txtPreviousHistoryTitle = null;
        target.txtCheckTargetTitle = null;
        target.txtDiagnoseTitle = null;
        target.txtSummaryTitle = null;
        target.llInfo = null;
    }
}
