/*
 * Binds seven views of AllTypeDrugActivity, from the keyword field to the refresh button, and
 * sends clicks on the keyword field to the activity's onViewClicked. The unbind method nulls each
 * bound field.
 */
package com.garsavex.sweetdew.ui.home.drug;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.dungcong.common.R;
import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.garsavex.sweetdew.widget.MyGridView;

public class AllTypeDrugActivity$$ViewBinder<T extends AllTypeDrugActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The message names both the field and the method because this one view feeds edtKeyword and
    // carries the click handler.
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.edt_keyword, "field 'edtKeyword' and method 'onViewClicked'");
    target.edtKeyword = finder.castView(view, com.garsavex.sweetdew.R.id.edt_keyword, "field 'edtKeyword'");
    // ButterKnife's DebouncingOnClickListener passes each accepted click to doClick, which
    // forwards the clicked view so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.mygridview, "field 'mygridview'");
    target.mygridview = finder.castView(view, com.garsavex.sweetdew.R.id.mygridview, "field 'mygridview'");
    // Only the toolbar id is taken from the common library's R; every other id here comes from the
    // app's R.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.iv_image, "field 'ivImage'");
    target.ivImage = finder.castView(view, com.garsavex.sweetdew.R.id.iv_image, "field 'ivImage'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.tv_title_error, "field 'tvTitleError'");
    target.tvTitleError = finder.castView(view, com.garsavex.sweetdew.R.id.tv_title_error, "field 'tvTitleError'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.loading_view, "field 'loadingView'");
    target.loadingView = finder.castView(view, com.garsavex.sweetdew.R.id.loading_view, "field 'loadingView'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.btn_refresh, "field 'btnRefresh'");
    target.btnRefresh = finder.castView(view, com.garsavex.sweetdew.R.id.btn_refresh, "field 'btnRefresh'");
  }

  /**
   * Nulls each bound field; the click listener set on the keyword view in bind is not removed
   * here.
   */
  @Override public void unbind(T target) {
    target.edtKeyword = null;
    target.mygridview = null;
    target.toolbar = null;
    target.ivImage = null;
    target.tvTitleError = null;
    target.loadingView = null;
    target.btnRefresh = null;
  }
}
