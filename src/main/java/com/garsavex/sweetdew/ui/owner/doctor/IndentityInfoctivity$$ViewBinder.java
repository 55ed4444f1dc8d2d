/*
 * Connects IndentityInfoctivity's toolbar, image views, labels, upload rows and confirm button to
 * the views of an inflated layout, and routes clicks to its onViewClicked. bind looks up each view
 * by resource id through the Finder, which fails when a required id is absent. It then casts the
 * view to the field's declared type. For the two upload rows and the confirm button it also
 * installs a debouncing listener that forwards the click to onViewClicked. unbind clears every
 * field that bind set. The toolbar id comes from the common library's R class; the other ids come
 * from the app's own R.
 */
package com.garsavex.sweetdew.ui.owner.doctor;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.dungcong.common.R;

public class IndentityInfoctivity$$ViewBinder<T extends IndentityInfoctivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field, so an error about a missing or mistyped view says
    // which binding failed.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.iv_add_face_idcard, "field 'ivAddFaceIdcard'");
    target.ivAddFaceIdcard = finder.castView(view, com.garsavex.sweetdew.R.id.iv_add_face_idcard, "field 'ivAddFaceIdcard'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.tv_add_face_idcard, "field 'tvAddFaceIdcard'");
    target.tvAddFaceIdcard = finder.castView(view, com.garsavex.sweetdew.R.id.tv_add_face_idcard, "field 'tvAddFaceIdcard'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.iv_add_back_idcard, "field 'ivAddBackIdcard'");
    target.ivAddBackIdcard = finder.castView(view, com.garsavex.sweetdew.R.id.iv_add_back_idcard, "field 'ivAddBackIdcard'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.tv_add_back_idcard, "field 'tvAddBackIdcard'");
    target.tvAddBackIdcard = finder.castView(view, com.garsavex.sweetdew.R.id.tv_add_back_idcard, "field 'tvAddBackIdcard'");
    // This view serves both a field and the click method, so the same view reference is cast into
    // the field and then given a listener.
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.button_ok, "field 'buttonOk' and method 'onViewClicked'");
    target.buttonOk = finder.castView(view, com.garsavex.sweetdew.R.id.button_ok, "field 'buttonOk'");
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once rather than opening two dialogs or finishing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.ll_add_face_idcard, "field 'llFace' and method 'onViewClicked'");
    target.llFace = finder.castView(view, com.garsavex.sweetdew.R.id.ll_add_face_idcard, "field 'llFace'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.ll_add_back_idcard, "field 'llBack' and method 'onViewClicked'");
    target.llBack = finder.castView(view, com.garsavex.sweetdew.R.id.ll_add_back_idcard, "field 'llBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are nulled here; the click listeners set in bind are not removed.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.ivAddFaceIdcard = null;
    target.tvAddFaceIdcard = null;
    target.ivAddBackIdcard = null;
    target.tvAddBackIdcard = null;
    target.buttonOk = null;
    target.llFace = null;
    target.llBack = null;
  }
}
