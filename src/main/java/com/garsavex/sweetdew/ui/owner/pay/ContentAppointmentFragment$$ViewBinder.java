/*
 * Binds ContentAppointmentFragment's views and clicks. bind fetches each required view from the
 * source and casts it into the matching field. It also wires three debounced click listeners, on
 * the add-price icon, the OK button and the set-name text, and each calls the target's
 * onViewClicked. unbind clears the view fields afterwards.
 */
package com.garsavex.sweetdew.ui.owner.pay;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garsavex.sweetdew.R;

public class ContentAppointmentFragment$$ViewBinder<T extends ContentAppointmentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.editCommonPrice = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edit_common_price, "field 'editCommonPrice'"), R.id.edit_common_price, "field 'editCommonPrice'");
    // The add-price icon is both a field and a click target, so one lookup feeds the cast and the
    // listener, and the description names both uses in the missing-view error.
    view = (View) finder.findRequiredView(source, R.id.iv_add_price, "field 'ivAddPrice' and method 'onViewClicked'");
    target.ivAddPrice = (ImageView) finder.castView(view, R.id.iv_add_price, "field 'ivAddPrice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    target.listview = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.listview, "field 'listview'"), R.id.listview, "field 'listview'");
    target.tvExplain = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_explain, "field 'tvExplain'"), R.id.tv_explain, "field 'tvExplain'");
    target.llIntro = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_intro, "field 'llIntro'"), R.id.ll_intro, "field 'llIntro'");
    target.line = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.line, "field 'line'"), R.id.line, "field 'line'");
    target.tvInstru = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_instru, "field 'tvInstru'"), R.id.tv_instru, "field 'tvInstru'");
    // The tv_unit view is stored in the field named tcUnit, which the fragment fills with the
    // price unit from the fetched settings.
    target.tcUnit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_unit, "field 'tcUnit'"), R.id.tv_unit, "field 'tcUnit'");
    view = (View) finder.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // txt_set_name has no field; it is looked up only to attach the listener, yet a layout without
    // it still makes bind fail.
    view = (View) finder.findRequiredView(source, R.id.txt_set_name, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Listeners are left on the views; only the eight field references are dropped.
   */
  @Override public void unbind(T target) {
    target.editCommonPrice = null;
    target.ivAddPrice = null;
    target.listview = null;
    target.tvExplain = null;
    target.llIntro = null;
    target.line = null;
    target.tvInstru = null;
    target.tcUnit = null;
  }
}
