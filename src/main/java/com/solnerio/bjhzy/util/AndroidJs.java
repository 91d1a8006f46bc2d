/*
 * Gives page JavaScript one call that shows a toast and finishes the hosting screen, so the stored
 * context must be a WebViewActivity or the cast fails.
 */
package com.solnerio.bjhzy.util;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.solnerio.bjhzy.activity.WebViewActivity;

public class AndroidJs {

    private Context mContext;

    public AndroidJs(Context mContext) {
        super();
        this.mContext = mContext;
    }

    @JavascriptInterface
    public void closewindosws() {
        //处理相关修改问题
        ToastUtil.myToast("修改成功");
        ((WebViewActivity)mContext).finish();
    }

}
