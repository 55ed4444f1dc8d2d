/*
 * Assigns SetProfessionalNameActivity's title bar and radio group from the inflated layout, each
 * required to exist, and clears both in unbind. The activity reads the selected option through
 * radioGroup, so bind must run before the confirm action is used.
 */
package com.garsavex.sweetdew.ui.owner.doctor;

import butterknife.ButterKnife;

import com.app.dungcong.common.R;

public class SetProfessionalNameActivity$$ViewBinder<T extends SetProfessionalNameActivity> implements ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.radioGroup = finder.castView(finder.findRequiredView(source, com.garsavex.sweetdew.R.id.radio_group, "field 'radioGroup'"), com.garsavex.sweetdew.R.id.radio_group, "field 'radioGroup'");
    }

    public void unbind(T target) {
        target.toolbar = null;
        target.radioGroup = null;
    }
}
