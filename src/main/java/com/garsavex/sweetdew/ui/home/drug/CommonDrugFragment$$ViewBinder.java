/*
 * Binds CommonDrugFragment's views: bind finds the required listview view in the source, casts it
 * to the field's type and stores it in the fragment, and unbind sets that field back to null.
 */
package com.garsavex.sweetdew.ui.home.drug;

import android.view.View;

import butterknife.ButterKnife;

import com.garsavex.sweetdew.R;

public class CommonDrugFragment$$ViewBinder<T extends CommonDrugFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    }

    @Override
    public void unbind(T target) {
        target.listview = null;
    }
}
