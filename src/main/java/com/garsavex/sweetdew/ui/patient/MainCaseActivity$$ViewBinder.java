/*
 * Connects MainCaseActivity to its layout through ButterKnife. bind looks up each required view in
 * source, casts it to the type of the target field and assigns it. unbind clears the same nine
 * fields. The two clear buttons also get a click listener that forwards to the activity's
 * onViewClicked, so those clicks reach the handler only after bind has run.
 */
package com.garsavex.sweetdew.ui.patient;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.dungcong.common.R;

public class MainCaseActivity$$ViewBinder<T extends com.garsavex.sweetdew.ui.patient.MainCaseActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup carries a description string that ButterKnife puts into the exception it throws
   * when a required id is missing from source. For the buttons, the description names the method
   * as well as the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The toolbar id comes from the shared common library's R class, while every other id here
    // comes from the app's own R.
    target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.editZhuSu = finder.castView((View) finder.findRequiredView(source, com.garsavex.sweetdew.R.id.edit_zhu_su, "field 'editZhuSu'"), com.garsavex.sweetdew.R.id.edit_zhu_su, "field 'editZhuSu'");
    // The looked-up view is held in view so the same instance is both stored in the field and
    // given the listener.
    view = (View) finder.findRequiredView(source, com.garsavex.sweetdew.R.id.tv_zhusu_clear, "field 'tvZhusuClear' and method 'onViewClicked'");
    target.tvZhusuClear = finder.castView(view, com.garsavex.sweetdew.R.id.tv_zhusu_clear, "field 'tvZhusuClear'");
    // DebouncingOnClickListener suppresses rapid repeated clicks before calling doClick, so a
    // double tap clears the field only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    target.tvZhusuNum = finder.castView((View) finder.findRequiredView(source, com.garsavex.sweetdew.R.id.tv_zhusu_num, "field 'tvZhusuNum'"), com.garsavex.sweetdew.R.id.tv_zhusu_num, "field 'tvZhusuNum'");
    target.editMedicalHistory = finder.castView((View) finder.findRequiredView(source, com.garsavex.sweetdew.R.id.edit_medical_history, "field 'editMedicalHistory'"), com.garsavex.sweetdew.R.id.edit_medical_history, "field 'editMedicalHistory'");
    view = (View) finder.findRequiredView(source, com.garsavex.sweetdew.R.id.tv_history_clear, "field 'tvHistoryClear' and method 'onViewClicked'");
    target.tvHistoryClear = finder.castView(view, com.garsavex.sweetdew.R.id.tv_history_clear, "field 'tvHistoryClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    target.tvHistoryNum = finder.castView((View) finder.findRequiredView(source, com.garsavex.sweetdew.R.id.tv_history_num, "field 'tvHistoryNum'"), com.garsavex.sweetdew.R.id.tv_history_num, "field 'tvHistoryNum'");
    target.tvZhusuTitle = finder.castView((View) finder.findRequiredView(source, com.garsavex.sweetdew.R.id.tv_zhusu_title, "field 'tvZhusuTitle'"), com.garsavex.sweetdew.R.id.tv_zhusu_title, "field 'tvZhusuTitle'");
    target.tvHistoryTitle = finder.castView((View) finder.findRequiredView(source, com.garsavex.sweetdew.R.id.tv_history_title, "field 'tvHistoryTitle'"), com.garsavex.sweetdew.R.id.tv_history_title, "field 'tvHistoryTitle'");
  }

  /**
   * Nulls every field that bind set so the activity stops holding its views; listeners already
   * attached to those views stay in place.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.editZhuSu = null;
    target.tvZhusuClear = null;
    target.tvZhusuNum = null;
    target.editMedicalHistory = null;
    target.tvHistoryClear = null;
    target.tvHistoryNum = null;
    target.tvZhusuTitle = null;
    target.tvHistoryTitle = null;
  }
}
