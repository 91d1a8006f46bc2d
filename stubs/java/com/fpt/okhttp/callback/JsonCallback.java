/* Stand-in for the com.fpt.okhttp library (not served by any registry): a small working replacement on okhttp3, written from this app's callers. */
package com.fpt.okhttp.callback;

import android.os.Handler;
import android.os.Looper;

import com.fpt.okhttp.exception.OkHttpException;
import com.fpt.okhttp.listener.DisposeDataListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reads the response body as a string and hands it to the listener on the main thread. The body is
 * passed on as it is, even when empty (the listener decides what an empty body means). An HTTP
 * error status, an unreadable body or a network failure goes to the listener's onFailure. Nothing
 * reaches the listener of a call that was cancelled (FokHttpClient.cancelAllRequest), even after
 * its answer was posted.
 */
public class JsonCallback implements Callback {

    /** Code of the OkHttpException for a network failure or an unreadable body. */
    public static final int NETWORK_ERROR = -1;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private DisposeDataListener mListener;

    public JsonCallback() {
    }

    public void setListener(DisposeDataListener listener) {
        mListener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // FokHttpClient.sendRequest passes on no failure of a cancelled call.
        postFailure(call, new OkHttpException(NETWORK_ERROR, e.getMessage()));
    }

    @Override
    public void onResponse(Call call, Response response) {
        ResponseBody body = response.body();
        try {
            if (!response.isSuccessful()) {
                postFailure(call, new OkHttpException(response.code(), "HTTP " + response.code() + " " + response.message()));
                return;
            }
            final String text = body == null ? "" : body.string();
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null && !call.isCanceled()) {
                        mListener.onSuccess(text);
                    }
                }
            });
        } catch (IOException e) {
            postFailure(call, new OkHttpException(NETWORK_ERROR, e.getMessage()));
        } finally {
            response.close();
        }
    }

    /** A call cancelled after its answer was posted (its screen closed) is not reported either. */
    private void postFailure(final Call call, final OkHttpException e) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null && !call.isCanceled()) {
                    mListener.onFailure(e);
                }
            }
        });
    }
}
