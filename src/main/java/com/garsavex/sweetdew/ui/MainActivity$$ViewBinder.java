/*
 * Looks up the view pager and the tab layout in MainActivity's view by id and stores them in its
 * fields, failing with the quoted field name if a view is absent. unbind clears both fields so the
 * activity stops holding those views.
 */
package com.garsavex.sweetdew.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.widget.CustomViewPager;
import com.flyco.tablayout.CommonTabLayout;

public class MainActivity$$ViewBinder<T extends com.garsavex.sweetdew.ui.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.customViewPager = (CustomViewPager) finder.castView((View) finder.findRequiredView(source, R.id.customViewPager, "field 'customViewPager'"), R.id.customViewPager, "field 'customViewPager'");
    // The layout id commonTabLayout fills the field mTabLayout_2; the quoted text names the field,
    // not the id.
    target.mTabLayout_2 = (CommonTabLayout) finder.castView((View) finder.findRequiredView(source, R.id.commonTabLayout, "field 'mTabLayout_2'"), R.id.commonTabLayout, "field 'mTabLayout_2'");
  }

  @Override
  public void unbind(T target) {
    target.customViewPager = null;
    target.mTabLayout_2 = null;
  }
}
