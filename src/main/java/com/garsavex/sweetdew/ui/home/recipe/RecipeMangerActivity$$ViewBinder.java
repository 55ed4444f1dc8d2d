/*
 * Binds the four RecipeMangerActivity views found in the given source to its fields, and routes
 * clicks on the keyword field and the confirm layout to onViewClicked; unbind clears those same
 * fields.
 */
package com.garsavex.sweetdew.ui.home.recipe;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.dungcong.common.R;

public class RecipeMangerActivity$$ViewBinder<T extends RecipeMangerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent, and the description string names the field and
    // method so that failure points at them.
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.edt_keyword, "field 'edtKeyword' and method 'onViewClicked'");
    target.edtKeyword = finder.castView(view, com.garsavex.sweetdew.R.id.edt_keyword, "field 'edtKeyword'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap starts only one
    // follow-up screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The toolbar id comes from the common library's R class, while the other ids come from the
    // app's own R.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, com.garsavex.sweetdew.R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.ll_btn_ok, "field 'llBtnOk' and method 'onViewClicked'");
    target.llBtnOk = finder.castView(view, com.garsavex.sweetdew.R.id.ll_btn_ok, "field 'llBtnOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls each bound field so the activity stops holding these views after unbinding.
   */
  @Override public void unbind(T target) {
    target.edtKeyword = null;
    target.toolbar = null;
    target.recyclerView = null;
    target.llBtnOk = null;
  }
}
