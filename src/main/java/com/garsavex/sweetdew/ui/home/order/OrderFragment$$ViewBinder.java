/*
 * Connects an OrderFragment to the six views of its order-list layout and releases them again.
 * bind looks up each id in the given source with findRequiredView, casts the view to the field's
 * type with castView and stores it on the target. unbind sets the same six fields back to null.
 * The quoted field name in each call is the text used to describe a binding whose view is absent
 * or of the wrong type.
 */
package com.garsavex.sweetdew.ui.home.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.dungcong.common.commonwidget.CommonErrorView;
import com.garsavex.sweetdew.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderFragment$$ViewBinder<T extends OrderFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id throws at that lookup, so the fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.iv_image, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.tv_title_error, "field 'tvTitleError'");
    target.tvTitleError = finder.castView(view, R.id.tv_title_error, "field 'tvTitleError'");
    view = finder.findRequiredView(source, R.id.btn_refresh, "field 'btnRefresh'");
    target.btnRefresh = finder.castView(view, R.id.btn_refresh, "field 'btnRefresh'");
    view = finder.findRequiredView(source, R.id.mErrorView, "field 'mErrorView'");
    target.mErrorView = finder.castView(view, R.id.mErrorView, "field 'mErrorView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.refreshLayout = null;
    target.ivImage = null;
    target.tvTitleError = null;
    target.btnRefresh = null;
    target.mErrorView = null;
  }
}
