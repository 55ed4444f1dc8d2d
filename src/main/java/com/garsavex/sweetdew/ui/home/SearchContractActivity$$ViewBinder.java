/*
 * Binds the search field and result list of SearchContractActivity, and routes clicks on the ib
 * view to its onViewClicked method. Each lookup fails if the view is missing from the layout.
 * unbind clears only the two field references.
 */
package com.garsavex.sweetdew.ui.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.widget.ClearEditText;

public class SearchContractActivity$$ViewBinder<T extends com.garsavex.sweetdew.ui.home.SearchContractActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.edt_keyword, "field 'edtKeyword'");
        target.edtKeyword = finder.castView(view, R.id.edt_keyword, "field 'edtKeyword'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recycler'");
        target.recycler = finder.castView(view, R.id.recycler_view, "field 'recycler'");
        // DebouncingOnClickListener drops extra clicks that arrive before the previous one has
        // been handled. A quick double tap therefore triggers onViewClicked only once.
        view = finder.findRequiredView(source, R.id.ib, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                final View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // These are the only two fields the binder sets, so they are the ones it clears.
        target.edtKeyword = null;
        target.recycler = null;
    }
}
