/*
 * Looks up the WebView and the title bar in WebViewActivity's view by id and stores them in its
 * fields. The title bar id comes from the common library's resource class, not the app's. unbind
 * clears both fields.
 */
package com.garsavex.sweetdew.ui;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.garsavex.sweetdew.R;

public class WebViewActivity$$ViewBinder<T extends com.garsavex.sweetdew.ui.WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.webView = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.webview, "field 'webView'"), R.id.webview, "field 'webView'");
    target.toolbar = (NormalTitleBar) finder.castView((View) finder.findRequiredView(source, com.app.dungcong.common.R.id.toolbar, "field 'toolbar'"), com.app.dungcong.common.R.id.toolbar, "field 'toolbar'");
  }

  @Override
  public void unbind(T target) {
    target.webView = null;
    target.toolbar = null;
  }
}
