/*
 * Binds EditGoodAtActivity by finding the toolbar and edit_good views and storing them in the
 * target's toolbar and editGood fields. No click listeners are attached, and unbind clears both
 * fields.
 */
package com.garsavex.sweetdew.ui.owner.doctor;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.app.dungcong.common.R;
import com.app.dungcong.common.commonwidget.NormalTitleBar;

public class EditGoodAtActivity$$ViewBinder<T extends EditGoodAtActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, naming the field in its
    // message.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.edit_good, "field 'editGood'");
    target.editGood = finder.castView(view, com.garsavex.sweetdew.R.id.edit_good, "field 'editGood'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.editGood = null;
  }
}
