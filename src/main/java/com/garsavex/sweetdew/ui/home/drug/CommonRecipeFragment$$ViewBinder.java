/*
 * Binds CommonRecipeFragment's views: bind finds and casts the required listview and add_drug_head
 * views into the fragment's fields and routes header clicks to onViewClicked, while unbind nulls
 * both fields again.
 */
package com.garsavex.sweetdew.ui.home.drug;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garsavex.sweetdew.R;

public class CommonRecipeFragment$$ViewBinder<T extends CommonRecipeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = finder.castView(view, R.id.listview, "field 'listview'");
        view = finder.findRequiredView(source, R.id.add_drug_head, "field 'addDrugHead' and method 'onViewClicked'");
         target.addDrugHead = finder.castView(view, R.id.add_drug_head, "field 'addDrugHead'");
        // The debouncing listener drops rapid repeat clicks, so a quick double tap on the header
        // calls onViewClicked once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View clickedView
                    ) {
                        target.onViewClicked(clickedView);
                    }
                }
        );
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listener stays on the header view it was set on.
        target.listview = null;
        target.addDrugHead = null;
    }
}
