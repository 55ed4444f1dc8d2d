/*
 * Binds a PaySettingActivity's widgets. bind looks up each required view by resource id in source
 * and casts it into the matching field on target. unbind sets the same nine fields back to null.
 * The toolbar id comes from the common library's R and every other id from the app's R, so both
 * resource sets must be present in the inflated layout. The quoted string describes the field and
 * is what ButterKnife reports when a required view is absent.
 */
package com.garsavex.sweetdew.ui.owner.pay;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.app.dungcong.common.R;
import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.garsavex.sweetdew.widget.CustomViewPager;

/**
 * The type bound T keeps every field assignment below type-checked against PaySettingActivity,
 * including the package-private fields it declares.
 */
public class PaySettingActivity$$ViewBinder<T extends PaySettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Fields are filled in a fixed order. Each pair first finds the view, failing if it is missing,
   * and then casts it to the declared field type, so a layout whose widget type differs fails at
   * the cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Only the title bar is resolved through the common library's R. Swapping this to the app's R
    // would look up a different id.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.btn_group, "field 'btnGroup'");
    target.btnGroup = finder.castView(view, com.garsavex.sweetdew.R.id.btn_group, "field 'btnGroup'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.line1, "field 'line1'");
    target.line1 = finder.castView(view, com.garsavex.sweetdew.R.id.line1, "field 'line1'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.line2, "field 'line2'");
    target.line2 = finder.castView(view, com.garsavex.sweetdew.R.id.line2, "field 'line2'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.line3, "field 'line3'");
    target.line3 = finder.castView(view, com.garsavex.sweetdew.R.id.line3, "field 'line3'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.customViewPager, "field 'customViewPager'");
    target.customViewPager = finder.castView(view, com.garsavex.sweetdew.R.id.customViewPager, "field 'customViewPager'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.rb_1, "field 'rb1'");
    target.rb1 = finder.castView(view, com.garsavex.sweetdew.R.id.rb_1, "field 'rb1'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.rb_2, "field 'rb2'");
    target.rb2 = finder.castView(view, com.garsavex.sweetdew.R.id.rb_2, "field 'rb2'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.rb_3, "field 'rb3'");
    target.rb3 = finder.castView(view, com.garsavex.sweetdew.R.id.rb_3, "field 'rb3'");
  }

  /**
   * Releases exactly the nine references set in bind so the activity stops holding views. A field
   * added to bind must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.btnGroup = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
    target.customViewPager = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
  }
}
