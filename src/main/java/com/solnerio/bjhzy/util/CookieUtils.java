package com.solnerio.bjhzy.util;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.solnerio.bjhzy.widget.X5WebView;

/**
 * Clean-up for the X5 web view when its page closes.
 */
public class CookieUtils {

    /**
     * Clears the view's cache, history and form data, and removes every cookie.
     */
    public static void clearWebViewCache(Context context, X5WebView webView) {
        if (webView != null) {
            webView.clearCache(true);
            webView.clearHistory();
            webView.clearFormData();
        }
        // createInstance must come before CookieSyncManager.getInstance() below, which needs an
        // existing instance.
        CookieSyncManager.createInstance(context.getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        // Removes the cookies of all pages, not only this view's, and runs even when webView is
        // null.
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Detaches the view from its parent first, then stops and destroys it.
     */
    public static void destroyWebView(X5WebView webView) {
        if (webView == null) {
            return;
        }
        // Taken out of the view tree before it is stopped and destroyed.
        ViewParent parent = webView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(webView);
        }
        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();
    }
}
