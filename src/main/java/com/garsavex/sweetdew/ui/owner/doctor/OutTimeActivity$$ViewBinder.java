/*
 * Binds the activity's toolbar and list view: bind finds each required id in the source through
 * the ButterKnife finder, casts it, and assigns the field; unbind sets both fields back to null.
 */
package com.garsavex.sweetdew.ui.owner.doctor;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.app.dungcong.common.R;
import com.app.dungcong.common.commonwidget.NormalTitleBar;

public class OutTimeActivity$$ViewBinder<T extends OutTimeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (NormalTitleBar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The list view id comes from the app's own R class, while the toolbar id comes from the
    // common library's R.
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.listview, "field 'listview'");
    target.listview = (ListView) finder.castView(view, com.garsavex.sweetdew.R.id.listview, "field 'listview'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.listview = null;
  }
}
