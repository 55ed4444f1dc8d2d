/*
 * Binds RetPwdActivity's view fields and click handler to views in the layout. bind looks up each
 * required id in source, casts the view into the matching target field, and sends clicks on the
 * time button, back image and confirm button to the one onViewClicked method. unbind sets the five
 * view fields back to null.
 */
package com.garsavex.sweetdew.ui.tobe;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.widget.TimeButton;

public class RetPwdActivity$$ViewBinder<T extends RetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is missing from source, so every
    // id listed here must exist in the layout being bound.
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.edt_tel, "field 'edtTel'");
    target.edtTel = finder.castView(view, R.id.edt_tel, "field 'edtTel'");
    view = finder.findRequiredView(source, R.id.edt_code, "field 'edtCode'");
    target.edtCode = finder.castView(view, R.id.edt_code, "field 'edtCode'");
    view = finder.findRequiredView(source, R.id.time_button, "field 'timeButton' and method 'onViewClicked'");
    target.timeButton = finder.castView(view, R.id.time_button, "field 'timeButton'");
    // The time button is stored in a field and also gets a listener, both on the same looked-up
    // view; ButterKnife's debouncing listener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_pwd, "field 'edtPwd'");
    target.edtPwd = finder.castView(view, R.id.edt_pwd, "field 'edtPwd'");
    // img_back and btn_ok get listeners only, with no field, so unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.txtTitle = null;
    target.edtTel = null;
    target.edtCode = null;
    target.timeButton = null;
    target.edtPwd = null;
  }
}
