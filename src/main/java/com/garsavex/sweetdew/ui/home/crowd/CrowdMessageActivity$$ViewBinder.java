/*
 * Binds CrowdMessageActivity's toolbar, message field, receiver text and date text. It routes taps
 * on the choose-patient row and the send button to onViewClicked, which tells them apart by view
 * id.
 */
package com.garsavex.sweetdew.ui.home.crowd;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.dungcong.common.R;

public class CrowdMessageActivity$$ViewBinder<T extends CrowdMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Here R is the common library's, so only the toolbar id is unqualified; the other ids use
    // this app's R.
    target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.etMessage = finder.castView(finder.findRequiredView(source, com.garsavex.sweetdew.R.id.et_message, "field 'etMessage'"), com.garsavex.sweetdew.R.id.et_message, "field 'etMessage'");
    target.tvReceive = finder.castView(finder.findRequiredView(source, com.garsavex.sweetdew.R.id.tv_receive_person, "field 'tvReceive'"), com.garsavex.sweetdew.R.id.tv_receive_person, "field 'tvReceive'");
    target.tvTime = finder.castView(finder.findRequiredView(source, com.garsavex.sweetdew.R.id.tv_time, "field 'tvTime'"), com.garsavex.sweetdew.R.id.tv_time, "field 'tvTime'");
    View view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.ly_choose_patient, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores taps that arrive before its posted re-enable runs on the
    // main thread, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.txt_send, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay attached to their views.
    target.toolbar = null;
    target.etMessage = null;
    target.tvReceive = null;
    target.tvTime = null;
  }
}
