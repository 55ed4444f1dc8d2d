/*
 * Binds the toolbar and recycler view of the bank picker screen into its fields, and clears both
 * in unbind. The toolbar id comes from the common library's R, which is the one imported here.
 */
package com.garsavex.sweetdew.ui.owner.card;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.app.dungcong.common.R;
import com.app.dungcong.common.commonwidget.NormalTitleBar;

public class ChooseCardTypeActivity$$ViewBinder<T extends ChooseCardTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The recyclerView id belongs to the app, so its R is written out in full.
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, com.garsavex.sweetdew.R.id.recyclerView, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.recyclerView = null;
  }
}
