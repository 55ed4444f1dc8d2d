/*
 * Binds the detail screen's toolbar, using the common library's ids, and its title, time and
 * content text views, using the app's ids, onto the activity's fields. Each lookup fails if its
 * view is missing, and unbind nulls all four fields. No click handlers are attached here.
 */
package com.garsavex.sweetdew.ui.home;

import android.view.View;

import butterknife.ButterKnife;

import com.app.dungcong.common.R;

public class SystemDetailActivity$$ViewBinder<T extends SystemDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The imported R is the common library's, so the app's own ids are written fully qualified.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.tv_title_bar, "field 'tvTitleBar'");
    target.tvTitleBar = finder.castView(view, com.garsavex.sweetdew.R.id.tv_title_bar, "field 'tvTitleBar'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, com.garsavex.sweetdew.R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, com.garsavex.sweetdew.R.id.tv_content, "field 'tvContent'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.tvTitleBar = null;
    target.tvTime = null;
    target.tvContent = null;
  }
}
