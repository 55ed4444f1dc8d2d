/*
 * Connects OrderDetailActivity's ten view fields to views in the source and wires two click
 * handlers. For each field it finds the required view by id and casts it to the field's type. For
 * tv_ording_time and btn_ok it also sets a debouncing click listener that forwards the clicked
 * view to the activity's onViewClicked. unbind then clears the fields.
 */
package com.garsavex.sweetdew.ui.home.order;

import android.view.View;

import butterknife.ButterKnife;

import com.app.dungcong.common.R;

public class OrderDetailActivity$$ViewBinder<T extends com.garsavex.sweetdew.ui.home.order.OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The description names both the field and the click method, because this view serves both; a
    // lookup failure is reported against both.
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.tv_ording_time, "field 'tvOrdingTime' and method 'onViewClicked'");
    target.tvOrdingTime = finder.castView(view, com.garsavex.sweetdew.R.id.tv_ording_time, "field 'tvOrdingTime'");
    // ButterKnife's DebouncingOnClickListener swallows rapid repeat taps, so a burst of clicks
    // reaches onViewClicked only once. target is final because this anonymous listener captures
    // it.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // The clicked view is passed along so onViewClicked can switch on its id and tell the
          // time field from the confirm button.
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, com.garsavex.sweetdew.R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.tv_other, "field 'tvOther'");
    target.tvOther = finder.castView(view, com.garsavex.sweetdew.R.id.tv_other, "field 'tvOther'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.ordering_state, "field 'orderingState'");
    target.orderingState = finder.castView(view, com.garsavex.sweetdew.R.id.ordering_state, "field 'orderingState'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.edit_mark, "field 'editMark'");
    target.editMark = finder.castView(view, com.garsavex.sweetdew.R.id.edit_mark, "field 'editMark'");
    // Same pattern as the time field: btn_ok is bound as a field and routed to the same
    // onViewClicked handler.
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = finder.castView(view, com.garsavex.sweetdew.R.id.btn_ok, "field 'btnOk'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.tv_ording_time_title, "field 'tvOrdingTimeTitle'");
    target.tvOrdingTimeTitle = finder.castView(view, com.garsavex.sweetdew.R.id.tv_ording_time_title, "field 'tvOrdingTimeTitle'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.money, "field 'money'");
    target.money = finder.castView(view, com.garsavex.sweetdew.R.id.money, "field 'money'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.tv_way, "field 'tvWay'");
    target.tvWay = finder.castView(view, com.garsavex.sweetdew.R.id.tv_way, "field 'tvWay'");
  }

  /**
   * Only the fields are cleared here; the click listeners set in bind remain attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvOrdingTime = null;
    target.tvName = null;
    target.tvOther = null;
    target.orderingState = null;
    target.editMark = null;
    target.btnOk = null;
    target.tvOrdingTimeTitle = null;
    target.money = null;
    target.tvWay = null;
  }
}
