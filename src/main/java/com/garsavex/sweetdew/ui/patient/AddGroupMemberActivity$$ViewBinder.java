/*
 * Binds the member-picker activity's toolbar and list view from its inflated layout and nulls both
 * on unbind, like the group screen's binder. The toolbar id comes from the common library and the
 * list id from the app's resources.
 */
package com.garsavex.sweetdew.ui.patient;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.app.dungcong.common.R;
import com.app.dungcong.common.commonwidget.NormalTitleBar;

public class AddGroupMemberActivity$$ViewBinder<T extends AddGroupMemberActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, com.garsavex.sweetdew.R.id.listview, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.listView = null;
  }
}
