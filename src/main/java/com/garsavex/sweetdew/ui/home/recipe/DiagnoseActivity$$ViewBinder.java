/*
 * Connects DiagnoseActivity's fields to the views of its inflated layout and releases them again.
 * bind looks up each required id through the ButterKnife finder and casts it to the field's type.
 * It also gives the ly_auto container a click listener that forwards to onViewClicked. unbind
 * nulls the same six fields, so the activity keeps no view references afterwards.
 */
package com.garsavex.sweetdew.ui.home.recipe;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.widget.AutoWrapLinearLayout;
import com.garsavex.sweetdew.widget.SideBar;

public class DiagnoseActivity$$ViewBinder<T extends DiagnoseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
        // findRequiredView fails with the quoted field description when the id is missing, so all
        // six ids must exist in the activity's layout.
        view = (View) finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = (ListView) finder.castView(view, R.id.listview, "field 'listview'");
        view = (View) finder.findRequiredView(source, R.id.ly_auto, "field 'lyAuto' and method 'onViewClicked'");
        target.lyAuto = (AutoWrapLinearLayout) finder.castView(view, R.id.ly_auto, "field 'lyAuto'");
        // The listener goes on the same view that was just cast into lyAuto.
        // DebouncingOnClickListener passes on only the first of clicks that arrive together, and
        // doClick forwards it to the activity's @OnClick method.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p) {
            target.onViewClicked(p);
          }
        });
        // The toolbar id comes from the common library's R class, not the app's.
        view = (View) finder.findRequiredView(source, com.app.dungcong.common.R.id.toolbar, "field 'toolbar'");
        target.toolbar = (NormalTitleBar) finder.castView(view, com.app.dungcong.common.R.id.toolbar, "field 'toolbar'");
        view = (View) finder.findRequiredView(source, R.id.listview_side, "field 'listviewSide'");
        target.listviewSide = (ListView) finder.castView(view, R.id.listview_side, "field 'listviewSide'");
        view = (View) finder.findRequiredView(source, R.id.sideBar, "field 'sideBar'");
        target.sideBar = (SideBar) finder.castView(view, R.id.sideBar, "field 'sideBar'");
        view = (View) finder.findRequiredView(source, R.id.dialog, "field 'dialog'");
        target.dialog = (TextView) finder.castView(view, R.id.dialog, "field 'dialog'");
  }

  @Override
  public void unbind(T target) {
        target.listview = null;
        target.lyAuto = null;
        target.toolbar = null;
        target.listviewSide = null;
        target.sideBar = null;
        target.dialog = null;
  }
}
