/*
 * Adapts FokHttpClient's JsonCallback into two abstract hooks: isShowDialog toggles a loading
 * indicator and onSucceed receives a non-empty body. An instance registers itself as the listener
 * when built and asks for the dialog at once. Failures go to onFailed, which does nothing unless
 * overridden; IO failures also toast on the main thread and, when an activity was supplied,
 * replace it with ErrorActivity.
 */
package com.solnerio.bjhzy.net;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.fpt.okhttp.callback.JsonCallback;
import com.fpt.okhttp.exception.OkHttpException;
import com.fpt.okhttp.listener.DisposeDataListener;
import com.solnerio.bjhzy.activity.ErrorActivity;
import com.solnerio.bjhzy.base.BaseActivity;
import com.solnerio.bjhzy.util.ToastUtil;

import java.io.IOException;

import okhttp3.Call;

public abstract class NetCallBack extends JsonCallback implements DisposeDataListener {
    /**
     * Null when the no-argument constructor is used, which skips the error screen.
     */
    private BaseActivity mContext;
    public NetCallBack(BaseActivity context){
        // The callback is its own DisposeDataListener, so the JsonCallback's results come back to
        // onSuccess and onFailure here. isShowDialog runs from the constructor, before a
        // subclass's own fields are set.
        setListener(this);
        isShowDialog(true);
        mContext=context;
    }
    public NetCallBack(){
        setListener(this);
        isShowDialog(true);
    }

    /**
     * Does nothing by default; override to react to failures reported by the HTTP layer and to
     * empty bodies.
     */
    public void onFailed(OkHttpException failedReason) {
        
    }

    @Override
    public void onSuccess(String responseObj) {
        // An empty or null body goes to onFailed as code -1 without hiding the dialog; only a
        // non-empty body hides it and then reaches onSucceed.
        if(TextUtils.isEmpty(responseObj)){
            onFailed(new OkHttpException(-1,"发生未知错误!"));
        }else{
            isShowDialog(false);
            onSucceed(responseObj);
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        super.onFailure(call,e);
        // An exception may carry no message; it then matches none of the texts below.
        String error = String.valueOf(e.getMessage());
        // The toast, the error screen and hiding the dialog run on the main thread, as the
        // network thread has no Looper of its own.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LogUtils.e("BjhzyNetWork:onFailureError",error);
                // Error text is matched by substring to choose the toast.
                if(error.contains("No address associated with hostname")){
                    ToastUtil.myToast("没网络啦,可能您的网络设置并未开启");
                }else if(error.contains("failed to connect")){
                    ToastUtil.myToast("请求服务器数据失败,请稍后重试");
                }else if(error.contains("timeout")){
                    ToastUtil.myToast("服务器异常,请稍后重试");
                }
                // Only with an activity: ErrorActivity is started and the calling activity is
                // finished.
                if(mContext!=null){
                    Intent intent=new Intent(mContext,ErrorActivity.class);
                    mContext.startActivity(intent);
                    ActivityUtils.finishActivity(mContext);
                }
                isShowDialog(false);
            }
        });
    }

    @Override
    public void onFailure(OkHttpException e) {
        // This path only forwards to onFailed, with no toast and no call to isShowDialog.
        onFailed(e);
    }

    public abstract void isShowDialog(boolean isShow);
    public abstract void onSucceed(String responseObj);
}
