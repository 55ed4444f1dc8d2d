/*
 * Binds EditIntroActivity by finding the toolbar and edit_intro views and storing them in the
 * target's toolbar and editIntro fields. No click listeners are attached, and unbind clears both
 * fields.
 */
package com.garsavex.sweetdew.ui.owner.doctor;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.app.dungcong.common.R;
import com.app.dungcong.common.commonwidget.NormalTitleBar;

public class EditIntroActivity$$ViewBinder<T extends EditIntroActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, naming the field in its
    // message.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.edit_intro, "field 'editIntro'");
    target.editIntro = finder.castView(view, com.garsavex.sweetdew.R.id.edit_intro, "field 'editIntro'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.editIntro = null;
  }
}
