/*
 * Connects a SetSexActivity's four annotated view fields to the views in its inflated layout and
 * clears them again on unbind. bind finds each id with findRequiredView, which fails with the
 * given description when the layout lacks that view, then casts the view to the field's type;
 * unbind sets the same four fields to null.
 */
package com.garsavex.sweetdew.ui.owner.doctor;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.app.dungcong.common.R;
import com.app.dungcong.common.commonwidget.NormalTitleBar;

public class SetSexActivity$$ViewBinder<T extends SetSexActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The toolbar id comes from the common library's R, while the radio views use the app's own R.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.btn_man, "field 'btnMan'");
    target.btnMan = finder.castView(view, com.garsavex.sweetdew.R.id.btn_man, "field 'btnMan'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.btn_women, "field 'btnWomen'");
    target.btnWomen = finder.castView(view, com.garsavex.sweetdew.R.id.btn_women, "field 'btnWomen'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.radio_group, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, com.garsavex.sweetdew.R.id.radio_group, "field 'radioGroup'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.btnMan = null;
    target.btnWomen = null;
    target.radioGroup = null;
  }
}
