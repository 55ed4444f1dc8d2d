/*
 * Shows the page at the "url" intent extra in a WebView under a title bar. A progress dialog
 * appears when each page starts loading and is dismissed when it finishes, and the page's title
 * becomes the bar's text. The hardware back key steps back through page history before leaving,
 * while the bar's back button closes the screen at once. The WebView is destroyed with the
 * activity.
 */
package com.garsavex.sweetdew.ui;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.app.dungcong.common.R;
import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.commonwidget.NormalTitleBar;

public class WebViewActivity extends BaseActivity {
    /**
     * R here is imported from the common library, so the app's own ids and layouts are written
     * with the full package.
     */
    @Bind(com.garsavex.sweetdew.R.id.webview)
    WebView webView;
    @Bind(R.id.toolbar)
    NormalTitleBar toolbar;


    @Override
    public int getLayoutId() {
        return com.garsavex.sweetdew.R.layout.activity_webview;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        String url = getIntent().getStringExtra("url");
        webView.loadUrl(url);
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Pinch zoom works through the built-in controls, while their on-screen buttons stay
        // hidden.
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // Closes the screen directly, unlike the hardware back key, which walks history first.
        toolbar.setOnBackListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            progressDialogDismiss();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            showProgressDialog();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returns the default result, so links keep loading inside this WebView's normal
            // handling.
            return super.shouldOverrideUrlLoading(view, url);
        }
    };


    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public boolean onJsAlert(WebView view, String url,
                                 String message, JsResult result) {
            // Confirming at once and returning true means a script's alert() shows no dialog and
            // the script carries on.
            result.confirm();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            toolbar.setTitleText(title);
            super.onReceivedTitle(view, title);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only with history does back stay here; for example, after one followed link, the first
        // back press returns to the start page and the second closes the activity.
        if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy; the null check and clearing the field
        // keep this from running twice on the same view.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
