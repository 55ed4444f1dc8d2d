/*
 * Connects SetHospitalActivity's title bar and list view to the inflated layout, and makes a tap
 * on the keyword view call onSearch, which opens the search screen. DebouncingOnClickListener
 * ignores a second click that arrives right after the first. unbind clears only the two fields;
 * the click listener stays on the view.
 */
package com.garsavex.sweetdew.ui.owner.doctor;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.dungcong.common.R;

public class SetHospitalActivity$$ViewBinder<T extends SetHospitalActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.recycler = finder.castView(finder.findRequiredView(source, com.garsavex.sweetdew.R.id.recycler, "field 'recycler'"), com.garsavex.sweetdew.R.id.recycler, "field 'recycler'");
        View view;
        view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.edt_keyword, "method 'onSearch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSearch();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.recycler = null;
    }
}
