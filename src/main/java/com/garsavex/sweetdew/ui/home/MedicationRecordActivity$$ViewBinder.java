/*
 * Binds the three views that MedicationRecordActivity declares with @Bind to its fields, and
 * clears them again on unbind. bind looks up each view in the source by id and casts it to the
 * field's type. The toolbar id comes from the common library's R class, while the list and
 * search-bar ids come from the app's own R.
 */
package com.garsavex.sweetdew.ui.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.app.dungcong.common.R;
import com.app.dungcong.common.commonwidget.NormalTitleBar;

public class MedicationRecordActivity$$ViewBinder<T extends com.garsavex.sweetdew.ui.home.MedicationRecordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is missing from the layout. The quoted text names the
        // field in that error.
        view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, com.garsavex.sweetdew.R.id.recycler_view, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.ll_search, "field 'llSearch'");
        target.llSearch = finder.castView(view, com.garsavex.sweetdew.R.id.ll_search, "field 'llSearch'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields after teardown stops the activity from holding on to the old view
        // hierarchy.
        target.recyclerView = null;
        target.toolbar = null;
        target.llSearch = null;
    }
}
