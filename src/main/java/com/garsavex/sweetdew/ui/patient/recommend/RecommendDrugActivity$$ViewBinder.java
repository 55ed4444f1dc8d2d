/*
 * Wires RecommendDrugActivity's view fields and click handling to its layout through Butterknife's
 * ViewBinder contract. bind looks up each required view by id from the source and casts it into
 * the matching target field, then hooks four views to the target's onViewClick. unbind clears the
 * same ten fields, so the activity no longer holds those views.
 */
package com.garsavex.sweetdew.ui.patient.recommend;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.garsavex.sweetdew.R;

/**
 * The type parameter lets the binder assign the package-visible fields of RecommendDrugActivity or
 * of any subclass.
 */
public class RecommendDrugActivity$$ViewBinder<T extends RecommendDrugActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds the current view so that one lookup serves both the field cast and the click listener
    // for views that need both.
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the description
    // string names the field in that failure.
    target.listview = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.listview, "field 'listview'"), R.id.listview, "field 'listview'");
    target.toolbar = (NormalTitleBar) finder.castView((View) finder.findRequiredView(source, com.app.dungcong.common.R.id.toolbar, "field 'toolbar'"), com.app.dungcong.common.R.id.toolbar, "field 'toolbar'");
    target.tvDiagnose = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_diagnose, "field 'tvDiagnose'"), R.id.tv_diagnose, "field 'tvDiagnose'");
    target.tvCode = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_code, "field 'tvCode'"), R.id.tv_code, "field 'tvCode'");
    target.tvTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
    target.tvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.tvAge = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'"), R.id.tv_age, "field 'tvAge'");
    target.tvSex = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'"), R.id.tv_sex, "field 'tvSex'");
    view = (View) finder.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClick'");
    target.tvSend = (TextView) finder.castView(view, R.id.tv_send, "field 'tvSend'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap on
    // send does not call onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_add_drug, "field 'tvAddDrug' and method 'onViewClick'");
    target.tvAddDrug = (TextView) finder.castView(view, R.id.tv_add_drug, "field 'tvAddDrug'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // ll_diagnose and ll_sex get only a click listener and have no field on the activity.
    view = (View) finder.findRequiredView(source, R.id.ll_diagnose, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_sex, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the listeners set in bind stay on the views.
    target.listview = null;
    target.toolbar = null;
    target.tvDiagnose = null;
    target.tvCode = null;
    target.tvTime = null;
    target.tvName = null;
    target.tvAge = null;
    target.tvSex = null;
    target.tvSend = null;
    target.tvAddDrug = null;
  }
}
