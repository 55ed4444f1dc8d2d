/*
 * Binds AddLableActivity's views and click handlers. bind finds each required view in the source,
 * casts it to its field type and stores it on the target. It then attaches debounced click
 * listeners, and all of them forward to the target's onViewClicked. unbind nulls the view fields
 * again. Every lookup is required, so bind fails if the inflated layout lacks any of these ids.
 */
package com.garsavex.sweetdew.ui.owner.pay;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.dungcong.common.R;
import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.garsavex.sweetdew.widget.AutoWrapLinearLayout;

public class AddLableActivity$$ViewBinder<T extends AddLableActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The title bar id comes from the common library's R, while every other id comes from the
    // app's own R; both kinds must be present in the same inflated layout.
    target.toolbar = (NormalTitleBar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.editLable = (EditText) finder.castView((View) finder.findRequiredView(source, com.garsavex.sweetdew.R.id.edit_lable, "field 'editLable'"), com.garsavex.sweetdew.R.id.edit_lable, "field 'editLable'");
    target.lyAuto = (AutoWrapLinearLayout) finder.castView((View) finder.findRequiredView(source, com.garsavex.sweetdew.R.id.ly_auto, "field 'lyAuto'"), com.garsavex.sweetdew.R.id.ly_auto, "field 'lyAuto'");
    target.recycler = (RecyclerView) finder.castView((View) finder.findRequiredView(source, com.garsavex.sweetdew.R.id.recycler, "field 'recycler'"), com.garsavex.sweetdew.R.id.recycler, "field 'recycler'");
    target.rlButtom = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, com.garsavex.sweetdew.R.id.rl_buttom, "field 'rlButtom'"), com.garsavex.sweetdew.R.id.rl_buttom, "field 'rlButtom'");
    View view;
    // Three views share one handler and the target tells them apart by view id, so these ids must
    // match the cases in onViewClicked.
    view = (View) finder.findRequiredView(source, com.garsavex.sweetdew.R.id.btn_ok, "method 'onViewClicked'");
    // The debouncing listener drops rapid repeat clicks, so one tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, com.garsavex.sweetdew.R.id.iv_add, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, com.garsavex.sweetdew.R.id.iv_reduction, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.editLable = null;
    target.lyAuto = null;
    target.recycler = null;
    target.rlButtom = null;
  }
}
