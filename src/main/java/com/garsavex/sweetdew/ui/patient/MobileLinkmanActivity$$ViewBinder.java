/*
 * Binds MobileLinkmanActivity's list, side letter bar, letter popup text, search box and toolbar
 * from source by id. Clicks on the search box are forwarded to onViewClicked through a debouncing
 * listener. unbind nulls the same five fields. A missing id makes bind throw with that field's
 * description.
 */
package com.garsavex.sweetdew.ui.patient;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garsavex.sweetdew.R;

public class MobileLinkmanActivity$$ViewBinder<T extends com.garsavex.sweetdew.ui.patient.MobileLinkmanActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.listview = finder.castView((View) finder.findRequiredView(source, R.id.listview, "field 'listview'"), R.id.listview, "field 'listview'");
    target.sideBar = finder.castView((View) finder.findRequiredView(source, R.id.sideBar, "field 'sideBar'"), R.id.sideBar, "field 'sideBar'");
    target.dialog = finder.castView((View) finder.findRequiredView(source, R.id.dialog, "field 'dialog'"), R.id.dialog, "field 'dialog'");
    // The search box view is kept in view so it can both be stored in the field and receive the
    // click listener.
    view = (View) finder.findRequiredView(source, R.id.edt_keyword, "field 'edtKeyword' and method 'onViewClicked'");
    target.edtKeyword = finder.castView(view, R.id.edt_keyword, "field 'edtKeyword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The toolbar id comes from the common library's R class, unlike the others.
    target.toolbar = finder.castView((View) finder.findRequiredView(source, com.app.dungcong.common.R.id.toolbar, "field 'toolbar'"), com.app.dungcong.common.R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.listview = null;
    target.sideBar = null;
    target.dialog = null;
    target.edtKeyword = null;
    target.toolbar = null;
  }
}
