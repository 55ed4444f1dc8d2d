/*
 * Binds the views of UsageAndDosageActivity for ButterKnife. bind looks up each required view in
 * source, stores twelve of them in the activity's fields, and puts a click listener on ten of
 * them. Every one of those listeners calls the activity's single onViewClicked, which tells the
 * views apart by id. unbind only clears the stored references, so the binder must have run bind
 * before the activity reads any of these fields.
 */
package com.garsavex.sweetdew.ui.home.recipe;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.garsavex.sweetdew.R;

/**
 * Generic over the activity type, so it serves UsageAndDosageActivity and its subclasses. bind
 * writes the target's package-visible fields directly, which is why those fields cannot be
 * private.
 */
public class UsageAndDosageActivity$$ViewBinder<T extends com.garsavex.sweetdew.ui.home.recipe.UsageAndDosageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holder reused for each view that is both stored in a field and given a listener, so the view
    // is looked up only once.
    View view;
    // findRequiredView throws when the id is absent from source. The description string only
    // appears in that error, naming the field and the method that need the view.
    view = finder.findRequiredView(source, R.id.txt_dosage, "field 'txtDosage' and method 'onViewClicked'");
    target.txtDosage = finder.castView(view, R.id.txt_dosage, "field 'txtDosage'");
    // Clicks go through ButterKnife's debouncing listener, so a click that comes before the
    // previous one has been handled is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Stored without a listener; the activity sets the back action itself in initView.
    target.toolbar = finder.castView((View) finder.findRequiredView(source, com.app.dungcong.common.R.id.toolbar, "field 'toolbar'"), com.app.dungcong.common.R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.txt_unit, "field 'txtUnit' and method 'onViewClicked'");
    target.txtUnit = finder.castView(view, R.id.txt_unit, "field 'txtUnit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_use_time, "field 'txtUseTime' and method 'onViewClicked'");
    target.txtUseTime = finder.castView(view, R.id.txt_use_time, "field 'txtUseTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_timer, "field 'txtTimer' and method 'onViewClicked'");
    target.txtTimer = finder.castView(view, R.id.txt_timer, "field 'txtTimer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGoodName = finder.castView((View) finder.findRequiredView(source, R.id.tv_good_name, "field 'tvGoodName'"), R.id.tv_good_name, "field 'tvGoodName'");
    target.tvGoodSpecification = finder.castView((View) finder.findRequiredView(source, R.id.tv_good_specification, "field 'tvGoodSpecification'"), R.id.tv_good_specification, "field 'tvGoodSpecification'");
    target.tvGoodUnit = finder.castView((View) finder.findRequiredView(source, R.id.tv_good_unit, "field 'tvGoodUnit'"), R.id.tv_good_unit, "field 'tvGoodUnit'");
    target.editEveryTime = finder.castView((View) finder.findRequiredView(source, R.id.edit_every_time, "field 'editEveryTime'"), R.id.edit_every_time, "field 'editEveryTime'");
    target.editNum = finder.castView((View) finder.findRequiredView(source, R.id.edit_num, "field 'editNum'"), R.id.edit_num, "field 'editNum'");
    view = finder.findRequiredView(source, R.id.tv_unit_num, "field 'tvUnitNum' and method 'onViewClicked'");
    target.tvUnitNum = finder.castView(view, R.id.tv_unit_num, "field 'tvUnitNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editMark = finder.castView((View) finder.findRequiredView(source, R.id.edit_mark, "field 'editMark'"), R.id.edit_mark, "field 'editMark'");
    // The two image steppers, the two number steppers and the confirm button are only click
    // targets, so they are looked up for their listener and never stored on the target.
    view = finder.findRequiredView(source, R.id.img_cut, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_add, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_num_cut, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_num_add, "method 'onViewClicked'");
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
  }

  @Override
  public void unbind(T target) {
    // Only the twelve field references are cleared here. The listeners set in bind stay on the
    // views and still call the target.
    target.txtDosage = null;
    target.toolbar = null;
    target.txtUnit = null;
    target.txtUseTime = null;
    target.txtTimer = null;
    target.tvGoodName = null;
    target.tvGoodSpecification = null;
    target.tvGoodUnit = null;
    target.editEveryTime = null;
    target.editNum = null;
    target.tvUnitNum = null;
    target.editMark = null;
  }
}
