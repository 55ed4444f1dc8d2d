/*
 * Connects the office-choosing screen's two list views and its title bar to the activity's fields:
 * bind finds each view by id in the given source and casts it to the field's type, and unbind sets
 * the same three fields back to null.
 */
package com.garsavex.sweetdew.ui.owner.doctor;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.garsavex.sweetdew.R;

public class ChooseOfficeActivity$$ViewBinder<T extends com.garsavex.sweetdew.ui.owner.doctor.ChooseOfficeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the inflated
    // layout, so a renamed or removed view shows up as soon as the screen binds.
    view = finder.findRequiredView(source, R.id.listview1, "field 'listview1'");
    target.listview1 = finder.castView(view, R.id.listview1, "field 'listview1'");
    view = finder.findRequiredView(source, R.id.listview2, "field 'listview2'");
    target.listview2 = finder.castView(view, R.id.listview2, "field 'listview2'");
    view = finder.findRequiredView(source, com.app.dungcong.common.R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, com.app.dungcong.common.R.id.toolbar, "field 'toolbar'");
  }

  @Override
  public void unbind(T target) {
    target.listview1 = null;
    target.listview2 = null;
    target.toolbar = null;
  }
}
