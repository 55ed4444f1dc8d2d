/*
 * Connects AddContactActivity's eleven annotated view fields to the views in its layout and routes
 * clicks on the confirm view to onViewClick. Each id is found with findRequiredView, which fails
 * with the given description if the view is missing, and the view is then cast to the field's
 * type. The toolbar and error view ids come from the common library's R, and the rest come from
 * the app's R. unbind nulls all eleven fields but leaves the click listener attached to the
 * confirm view.
 */
package com.garsavex.sweetdew.ui.owner.pay;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.dungcong.common.R;
import com.app.dungcong.common.commonwidget.CommonErrorView;
import com.app.dungcong.common.commonwidget.NormalTitleBar;

public class AddContactActivity$$ViewBinder<T extends AddContactActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, com.garsavex.sweetdew.R.id.listview, "field 'listView'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.iv_image, "field 'ivImage'");
    target.ivImage = finder.castView(view, com.garsavex.sweetdew.R.id.iv_image, "field 'ivImage'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.tv_title_error, "field 'tvTitleError'");
    target.tvTitleError = finder.castView(view, com.garsavex.sweetdew.R.id.tv_title_error, "field 'tvTitleError'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.btn_refresh, "field 'btnRefresh'");
    target.btnRefresh = finder.castView(view, com.garsavex.sweetdew.R.id.btn_refresh, "field 'btnRefresh'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.ll_add_contract, "field 'llHead'");
    target.llHead = finder.castView(view, com.garsavex.sweetdew.R.id.ll_add_contract, "field 'llHead'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.et_price, "field 'etPrice'");
    target.etPrice = finder.castView(view, com.garsavex.sweetdew.R.id.et_price, "field 'etPrice'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.et_tag, "field 'etTag'");
    target.etTag = finder.castView(view, com.garsavex.sweetdew.R.id.et_tag, "field 'etTag'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.tv_unit, "field 'tvUnit'");
    target.tvUnit = finder.castView(view, com.garsavex.sweetdew.R.id.tv_unit, "field 'tvUnit'");
    // The description names both the field and the method because this one lookup serves both the
    // tvConfirm binding and the click hookup.
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClick'");
    target.tvConfirm = finder.castView(view, com.garsavex.sweetdew.R.id.tv_confirm, "field 'tvConfirm'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap runs onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      // The listener captures target, which is why bind declares it final.
      @Override public void doClick(View p0) {
        target.onViewClick();
      }
    });
    view = finder.findRequiredView(source, R.id.m_error_view, "field 'mErrorView'");
    target.mErrorView = finder.castView(view, R.id.m_error_view, "field 'mErrorView'");
  }

  /**
   * After this the activity no longer holds its views, and any later use of these fields throws a
   * NullPointerException.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.listView = null;
    target.ivImage = null;
    target.tvTitleError = null;
    target.btnRefresh = null;
    target.llHead = null;
    target.etPrice = null;
    target.etTag = null;
    target.tvUnit = null;
    target.tvConfirm = null;
    target.mErrorView = null;
  }
}
