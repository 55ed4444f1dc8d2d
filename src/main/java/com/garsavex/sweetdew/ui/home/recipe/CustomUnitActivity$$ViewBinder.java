/*
 * Finds the toolbar and the unit text field in the given source view tree, casts them to the
 * activity's field types and assigns them to it; unbind clears both references.
 */
package com.garsavex.sweetdew.ui.home.recipe;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.app.dungcong.common.R;
import com.app.dungcong.common.commonwidget.NormalTitleBar;

public class CustomUnitActivity$$ViewBinder<T extends CustomUnitActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The toolbar id comes from the common library's R and edit_unit from the app's R; the quoted
    // text names the field in the error raised when a required view is absent.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.edit_unit, "field 'editUnit'");
    target.editUnit = finder.castView(view, com.garsavex.sweetdew.R.id.edit_unit, "field 'editUnit'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.editUnit = null;
  }
}
