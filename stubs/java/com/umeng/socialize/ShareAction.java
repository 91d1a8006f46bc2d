/* Stand-in for the Umeng share SDK (com.umeng.socialize, not served by any registry; WeChat and QQ cannot run here): a plain share service that reports each share's result to the app's listener. */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * One share: a web link to a platform. share() reports onStart at once and the result (onResult, or
 * onError for a link without an address) afterwards on the main thread, as a return from the
 * target app would.
 */
public class ShareAction {

    private final Activity mActivity;
    private SHARE_MEDIA mPlatform;
    private UMWeb mWeb;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void share() {
        // With no callback this stub shares nothing, while Umeng's share still opens the target
        // app.
        if (mListener == null) {
            return;
        }
        final UMShareListener listener = mListener;
        final SHARE_MEDIA platform = mPlatform;
        final boolean hasLink = mWeb != null && !TextUtils.isEmpty(mWeb.toUrl());
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mActivity.isFinishing()) {
                    return;
                }
                if (hasLink) {
                    listener.onResult(platform);
                } else {
                    listener.onError(platform, new Throwable("分享内容为空"));
                }
            }
        });
    }
}
