/*
 * Binds three view fields of a DrugSearchResultActivity and routes clicks on the fl_back view to
 * its `onViewClicked` method. `unbind` nulls only the three fields; the click listener stays on
 * the view.
 */
package com.garsavex.sweetdew.ui.home.drug;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garsavex.sweetdew.R;

public class DrugSearchResultActivity$$ViewBinder<T extends DrugSearchResultActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.et_ketword, "field 'etKetword'");
        target.etKetword = finder.castView(view, R.id.et_ketword, "field 'etKetword'");
        view = finder.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
        // The debouncing listener drops clicks that arrive in quick succession, then forwards the
        // clicked view. `onViewClicked` decides by its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.refreshLayout = null;
        target.recyclerView = null;
        target.etKetword = null;
    }
}
