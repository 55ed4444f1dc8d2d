/*
 * Assigns SetNameActivity's title bar and name field from the inflated layout. findRequiredView
 * fails the bind if either id is absent, and unbind sets both fields back to null.
 */
package com.garsavex.sweetdew.ui.owner.doctor;

import butterknife.ButterKnife;

import com.app.dungcong.common.R;

public class SetNameActivity$$ViewBinder<T extends SetNameActivity> implements ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.clearEdit = finder.castView(finder.findRequiredView(source, com.garsavex.sweetdew.R.id.clear_edit, "field 'clearEdit'"), com.garsavex.sweetdew.R.id.clear_edit, "field 'clearEdit'");
    }

    public void unbind(T target) {
        target.toolbar = null;
        target.clearEdit = null;
    }
}
