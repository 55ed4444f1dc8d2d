/*
 * Connects SearchHospitalActivity's keyword field and list view to the inflated layout, and hands
 * every finished edit of the keyword to the activity's onTextChange so that each change can start
 * a search. bind must run before the activity touches edtKeyword or recycler, and unbind sets both
 * back to null.
 */
package com.garsavex.sweetdew.ui.owner.doctor;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garsavex.sweetdew.R;

public class SearchHospitalActivity$$ViewBinder<T extends SearchHospitalActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.edt_keyword, "field 'edtKeyword' and method 'onTextChange'");
        target.edtKeyword = finder.castView(view, R.id.edt_keyword, "field 'edtKeyword'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                target.onTextChange(s);
            }
        });
        target.recycler = finder.castView(finder.findRequiredView(source, R.id.recycler, "field 'recycler'"), R.id.recycler, "field 'recycler'");
    }

    @Override
    public void unbind(T target) {
        target.edtKeyword = null;
        target.recycler = null;
    }
}
