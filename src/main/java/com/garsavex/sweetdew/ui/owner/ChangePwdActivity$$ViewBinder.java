/*
 * Looks up the five views ChangePwdActivity needs by id, casts each to its field's type and stores
 * it on the target, then clears those fields on unbind. Each lookup is required, so a layout
 * without one of these ids fails the bind instead of leaving a null field.
 */
package com.garsavex.sweetdew.ui.owner;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.garsavex.sweetdew.R;

public class ChangePwdActivity$$ViewBinder<T extends ChangePwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.time_button, "field 'timeButton' and method 'onViewClicked'");
    target.timeButton = finder.castView(view, R.id.time_button, "field 'timeButton'");
    // The debouncing listener ignores rapid repeat taps, so onViewClicked runs once per burst of
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.edtTel = finder.castView(finder.findRequiredView(source, R.id.edt_tel, "field 'edtTel'"), R.id.edt_tel, "field 'edtTel'");
    target.edtCode = finder.castView(finder.findRequiredView(source, R.id.edt_code, "field 'edtCode'"), R.id.edt_code, "field 'edtCode'");
    // The title bar's id comes from the common library's R, not the app's.
    target.toolbar = finder.castView(finder.findRequiredView(source, com.app.dungcong.common.R.id.toolbar, "field 'toolbar'"), com.app.dungcong.common.R.id.toolbar, "field 'toolbar'");
    target.edtPwd = finder.castView(finder.findRequiredView(source, R.id.edt_pwd, "field 'edtPwd'"), R.id.edt_pwd, "field 'edtPwd'");
  }

  /**
   * Only the fields are nulled; the click listener stays attached to the view itself.
   */
  @Override public void unbind(T target) {
    target.timeButton = null;
    target.edtTel = null;
    target.edtCode = null;
    target.toolbar = null;
    target.edtPwd = null;
  }
}
