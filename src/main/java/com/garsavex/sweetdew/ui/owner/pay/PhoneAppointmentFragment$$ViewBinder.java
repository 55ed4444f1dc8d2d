/*
 * Binds PhoneAppointmentFragment's views and click handlers. Six views are found by id and cast
 * into the target's fields. Two views, the add-price icon and the OK button, get
 * DebouncingOnClickListener wrappers that forward to target.onViewClicked, which then branches on
 * the clicked view's id. unbind clears the six fields but leaves the listeners attached to their
 * views.
 */
package com.garsavex.sweetdew.ui.owner.pay;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garsavex.sweetdew.R;

public class PhoneAppointmentFragment$$ViewBinder<T extends PhoneAppointmentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_common_price, "field 'editCommonPrice'");
    target.editCommonPrice = finder.castView(view, R.id.edit_common_price, "field 'editCommonPrice'");
    // The description names both the field and the method because this view is used for both.
    view = finder.findRequiredView(source, R.id.iv_add_price, "field 'ivAddPrice' and method 'onViewClicked'");
    target.ivAddPrice = finder.castView(view, R.id.iv_add_price, "field 'ivAddPrice'");
    // ButterKnife's debouncing listener ignores further clicks that arrive before its reset runs,
    // so a quick double tap on the icon forwards only one click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = finder.castView(view, R.id.line, "field 'line'");
    view = finder.findRequiredView(source, R.id.tv_instru, "field 'tvInstru'");
    target.tvInstru = finder.castView(view, R.id.tv_instru, "field 'tvInstru'");
    view = finder.findRequiredView(source, R.id.tv_unit, "field 'tcUnit'");
    target.tcUnit = finder.castView(view, R.id.tv_unit, "field 'tcUnit'");
    // The OK button has no field and is looked up only to attach its click handler, which is why
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Nulls the six fields assigned in bind. The click listeners still reference target until the
   * views themselves are discarded.
   */
  @Override public void unbind(T target) {
    target.editCommonPrice = null;
    target.ivAddPrice = null;
    target.listview = null;
    target.line = null;
    target.tvInstru = null;
    target.tcUnit = null;
  }
}
