/*
 * Binds OtherCheckActivity's title bar and its three label/input pairs for ALT, AST and HBV to the
 * activity's fields, and nulls all seven on unbind. findRequiredView fails with the quoted field
 * name when an id is absent under source, and castView then casts the view to the declared field
 * type.
 */
package com.garsavex.sweetdew.ui.patient;

import android.view.View;

import butterknife.ButterKnife;

import com.app.dungcong.common.R;

public class OtherCheckActivity$$ViewBinder<T extends OtherCheckActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Only the toolbar id comes from the common module's R class; the six others come from
    // com.garsavex.sweetdew.R.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.tv_ALT_title, "field 'tvALTTitle'");
    target.tvALTTitle = finder.castView(view, com.garsavex.sweetdew.R.id.tv_ALT_title, "field 'tvALTTitle'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.edit_ALT, "field 'editALT'");
    target.editALT = finder.castView(view, com.garsavex.sweetdew.R.id.edit_ALT, "field 'editALT'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.tv_AST_title, "field 'tvASTTitle'");
    target.tvASTTitle = finder.castView(view, com.garsavex.sweetdew.R.id.tv_AST_title, "field 'tvASTTitle'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.edit_AST, "field 'editAST'");
    target.editAST = finder.castView(view, com.garsavex.sweetdew.R.id.edit_AST, "field 'editAST'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.tv_HBV_title, "field 'tvHBVTitle'");
    target.tvHBVTitle = finder.castView(view, com.garsavex.sweetdew.R.id.tv_HBV_title, "field 'tvHBVTitle'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.edit_HBV, "field 'editHBV'");
    target.editHBV = finder.castView(view, com.garsavex.sweetdew.R.id.edit_HBV, "field 'editHBV'");
  }

  /**
   * Clears exactly the seven fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvALTTitle = null;
    target.editALT = null;
    target.tvASTTitle = null;
    target.editAST = null;
    target.tvHBVTitle = null;
    target.editHBV = null;
  }
}
