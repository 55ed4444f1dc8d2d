/*
 * Binds time_button, the phone and code fields and the toolbar to the activity's fields, and hands
 * clicks on time_button to onViewClicked; unbind nulls all four.
 */
package com.garsavex.sweetdew.ui.owner;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.garsavex.sweetdew.R;

public class ChangePhotoActivity$$ViewBinder<T extends ChangePhotoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.time_button, "field 'timeButton' and method 'onViewClicked'");
    target.timeButton = finder.castView(view, R.id.time_button, "field 'timeButton'");
    // Clicks go through a debouncing listener, so a second tap that lands before the first is
    // handled is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.edt_tel, "field 'edtTel'");
    target.edtTel = finder.castView(view, R.id.edt_tel, "field 'edtTel'");
    view = finder.findRequiredView(source, R.id.edt_code, "field 'edtCode'");
    target.edtCode = finder.castView(view, R.id.edt_code, "field 'edtCode'");
    // Only the toolbar id is taken from the common library's R; the other three ids come from the
    // app's R imported above.
    view = finder.findRequiredView(source, com.app.dungcong.common.R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, com.app.dungcong.common.R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.timeButton = null;
    target.edtTel = null;
    target.edtCode = null;
    target.toolbar = null;
  }
}
