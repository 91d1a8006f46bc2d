/*
 * Shows the page named by the "H5_URL" extra in an X5WebView, and lets the page close the screen
 * through a JavaScript bridge. initView installs the title, navigation and SSL handlers and the
 * bridge before initData loads the URL, so the first page already has them. Links load in the same
 * view; tel: links open a DialDialog instead. onDestroy clears the web view's cache and then
 * destroys it.
 */
package com.solnerio.bjhzy.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.base.BaseActivity;
import com.solnerio.bjhzy.dialog.DialDialog;
import com.solnerio.bjhzy.util.CookieUtils;
import com.solnerio.bjhzy.util.ToastUtil;
import com.solnerio.bjhzy.widget.X5WebView;

//title: H5
public class WebViewActivity extends BaseActivity {

    @BindView(R.id.mWebView)
    private X5WebView mWebView;
    @BindView(R.id.tv_operate)
    private TextView tv_operate;
    @BindView(R.id.tv_title)
    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        //绑定IOC注解
        ViewUtils.inject(this);
        initView();
        initData();
    }

    /**
     * 初始化View
     */
    private void initView() {
        tv_operate.setVisibility(View.GONE);
        // The app name stays as the title until a page reports a non-empty title.
        tv_title.setText(R.string.app_name);

        mWebView.setWebChromeClient(new com.tencent.smtt.sdk.WebChromeClient() {

            @Override
            public void onReceivedTitle(com.tencent.smtt.sdk.WebView arg0, String arg1) {
                if (!TextUtils.isEmpty(arg1)) {
                    // Uses the view's current title rather than the callback argument; an empty
                    // title keeps the previous one.
                    tv_title.setText(mWebView.getTitle());
                }
            }

        });

        // Compatibility mode lets a secure page load some plain-HTTP content, such as images,
        // while still blocking other insecure content.
        setMixedContent();

        mWebView.setWebViewClient(new com.tencent.smtt.sdk.WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, String str) {
                try {
                    if (str.startsWith("tel:")) {
                        // The dialog is built once and reused for every later tel: link.
                        if (dialDialog == null) {
                            dialDialog = new DialDialog(WebViewActivity.this);
                        }
                        dialDialog.show();
                        return true;
                    }
                } catch (Exception e) {
                    // If this check throws, returning false lets the web view handle the URL
                    // itself.
                    return false;
                }
                // Every other URL loads in this same view, so links stay inside the screen.
                webView.loadUrl(str);
                return true;
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling stops the load on any certificate error, so the page is not shown.
                sslErrorHandler.cancel();
            }
        });

        // Page scripts reach the bridge under the name JAMS__make; only its @JavascriptInterface
        // methods can be called.
        mWebView.addJavascriptInterface(new AndroidJs(this), "JAMS__make");

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // With a missing or empty extra, nothing loads and the view stays blank.
        String url = getIntent().getStringExtra("H5_URL");
        LogUtils.e("webview：：：：：", url);
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }

        // Mixed-content mode is set again here on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    private void setMixedContent() {
        mWebView.getSettings().setMixedContentMode
                (WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cache is cleared while the view still exists, and only then is the view destroyed.
        CookieUtils.clearWebViewCache(this, mWebView);
        CookieUtils.destroyWebView(mWebView);
    }

    @OnClick({R.id.iv_back})
    private void handleClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen at once, with no fade and no event; the web view's page history
        // is not stepped back.
        finish();
    }

    /**
     * Created on the first tel: link, then kept and reused.
     */
    private DialDialog dialDialog;

    class AndroidJs {

        /**
         * Always this activity here, which the cast in closewindosws relies on.
         */
        private Context mContext;

        public AndroidJs(Context mContext) {
            this.mContext = mContext;
        }

        /**
         * Called from page script: it shows a toast, then finishes the activity.
         */
        @JavascriptInterface
        public void closewindosws(){
            ToastUtil.myToast("修改成功");
            ((WebViewActivity) mContext).finish();
        }

    }

}
