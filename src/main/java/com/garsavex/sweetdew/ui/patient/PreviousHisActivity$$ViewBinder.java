/*
 * Looks up each view that PreviousHisActivity's bound fields need in the source by resource ID,
 * casts it to the field's type and stores it on the target. The clear text view also gets a click
 * listener that calls target.onViewClicked(). bind must run before the activity reads any of these
 * fields, and unbind sets every one of them back to null. The toolbar ID comes from the common
 * module's R class; all the other IDs come from the app's own.
 */
package com.garsavex.sweetdew.ui.patient;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.widget.AutoWrapLinearLayout;

public class PreviousHisActivity$$ViewBinder<T extends PreviousHisActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView and castView use the quoted description to name the field in the error they
    // raise when the ID is absent from the source or the view has another type.
    view = (View) finder.findRequiredView(source, R.id.auto1, "field 'auto1'");
    target.auto1 = (AutoWrapLinearLayout) finder.castView(view, R.id.auto1, "field 'auto1'");
    view = (View) finder.findRequiredView(source, R.id.auto2, "field 'auto2'");
    target.auto2 = (AutoWrapLinearLayout) finder.castView(view, R.id.auto2, "field 'auto2'");
    view = (View) finder.findRequiredView(source, R.id.auto3, "field 'auto3'");
    target.auto3 = (AutoWrapLinearLayout) finder.castView(view, R.id.auto3, "field 'auto3'");
    view = (View) finder.findRequiredView(source, com.app.dungcong.common.R.id.toolbar, "field 'toolbar'");
    target.toolbar = (NormalTitleBar) finder.castView(view, com.app.dungcong.common.R.id.toolbar, "field 'toolbar'");
    view = (View) finder.findRequiredView(source, R.id.tv_commonly_used, "field 'tvCommonlyUsed'");
    target.tvCommonlyUsed = (TextView) finder.castView(view, R.id.tv_commonly_used, "field 'tvCommonlyUsed'");
    view = (View) finder.findRequiredView(source, R.id.tv_drug_allergy, "field 'tvDrugAllergy'");
    target.tvDrugAllergy = (TextView) finder.castView(view, R.id.tv_drug_allergy, "field 'tvDrugAllergy'");
    view = (View) finder.findRequiredView(source, R.id.tv_family_history, "field 'tvFamilyHistory'");
    target.tvFamilyHistory = (TextView) finder.castView(view, R.id.tv_family_history, "field 'tvFamilyHistory'");
    view = (View) finder.findRequiredView(source, R.id.edit_content, "field 'editContent'");
    target.editContent = (EditText) finder.castView(view, R.id.edit_content, "field 'editContent'");
    // The description names both a field and a method because this one view is stored and also
    // given a click handler.
    view = (View) finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'onViewClicked'");
    target.tvClear = (TextView) finder.castView(view, R.id.tv_clear, "field 'tvClear'");
    // DebouncingOnClickListener collapses rapid repeated taps into a single doClick, so a double
    // tap clears the text only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = (TextView) finder.castView(view, R.id.tv_num, "field 'tvNum'");
  }

  @Override
  public void unbind(T target) {
    // Clears each of the ten fields bind assigned, so the target stops referencing the views after
    // unbinding.
    target.auto1 = null;
    target.auto2 = null;
    target.auto3 = null;
    target.toolbar = null;
    target.tvCommonlyUsed = null;
    target.tvDrugAllergy = null;
    target.tvFamilyHistory = null;
    target.editContent = null;
    target.tvClear = null;
    target.tvNum = null;
  }
}
