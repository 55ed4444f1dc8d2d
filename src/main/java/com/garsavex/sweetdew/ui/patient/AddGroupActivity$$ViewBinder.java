/*
 * Copies the toolbar and name field from the inflated layout into the activity when bound, and
 * nulls both on unbind. The toolbar id comes from the common library's resources and the name
 * field's id from the app's own.
 */
package com.garsavex.sweetdew.ui.patient;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.app.dungcong.common.R;
import com.app.dungcong.common.commonwidget.NormalTitleBar;

public class AddGroupActivity$$ViewBinder<T extends AddGroupActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout missing either id makes binding fail instead of leaving a
   * field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.edit_name, "field 'editName'");
    target.editName = finder.castView(view, com.garsavex.sweetdew.R.id.edit_name, "field 'editName'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.editName = null;
  }
}
