/*
 * Binds the six view fields of a DrugDetailActivity to views looked up by id in a source, and
 * clears them again. `bind` finds each id as a required view and casts it to the field's type.
 * `unbind` sets the same six fields to null, so the activity must not use them after unbinding.
 * The toolbar id comes from the common library's R class; the other five come from the app's own R
 * class.
 */
package com.garsavex.sweetdew.ui.home.drug;

import android.view.View;

import butterknife.ButterKnife;

import com.app.dungcong.common.R;

public class DrugDetailActivity$$ViewBinder<T extends DrugDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair of lines first finds the view, failing if it is absent, then casts it. The
        // quoted text names the field in any error message.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.banner, "field 'banner'");
        target.banner = finder.castView(view, com.garsavex.sweetdew.R.id.banner, "field 'banner'");
        view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.recyclerView, "field 'recycler'");
        target.recycler = finder.castView(view, com.garsavex.sweetdew.R.id.recyclerView, "field 'recycler'");
        view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.tv_self_defineName, "field 'tvSelfDefineName'");
        target.tvSelfDefineName = finder.castView(view, com.garsavex.sweetdew.R.id.tv_self_defineName, "field 'tvSelfDefineName'");
        view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, com.garsavex.sweetdew.R.id.tv_price, "field 'tvPrice'");
        view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.tv_specificationName, "field 'tvSpecificationName'");
        target.tvSpecificationName = finder.castView(view, com.garsavex.sweetdew.R.id.tv_specificationName, "field 'tvSpecificationName'");
    }

    @Override
    public void unbind(T target) {
        // Clears every field set in `bind`. No listeners are attached by this binder, so nothing
        // else needs undoing.
        target.toolbar = null;
        target.banner = null;
        target.recycler = null;
        target.tvSelfDefineName = null;
        target.tvPrice = null;
        target.tvSpecificationName = null;
    }
}
