/* Stand-in for the com.fpt.okhttp library (not served by any registry): a small working replacement on okhttp3, written from this app's callers. */
package com.fpt.okhttp;

import com.fpt.okhttp.callback.JsonCallback;
import com.fpt.okhttp.interceptor.AbsInterceptor;
import com.fpt.okhttp.request.Request;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/** One shared OkHttpClient; requests are sent asynchronously. */
public class FokHttpClient {

    private static OkHttpClient sClient = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    /** Adds an interceptor to every later request (the application registers its LoggingInterceptor). */
    public static synchronized void setNetInterceptor(AbsInterceptor interceptor) {
        sClient = sClient.newBuilder().addInterceptor(interceptor).build();
    }

    /** A cancelled call is not reported at all, also not to a callback that overrides onFailure. */
    public static Call sendRequest(Request request, final JsonCallback callback) {
        Call call = client().newCall(request.toOkHttpRequest());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call failed, IOException e) {
                if (!failed.isCanceled()) {
                    callback.onFailure(failed, e);
                }
            }

            @Override
            public void onResponse(Call answered, Response response) {
                callback.onResponse(answered, response);
            }
        });
        return call;
    }

    /** Cancels every queued and running request. */
    public static void cancelAllRequest() {
        client().dispatcher().cancelAll();
    }

    private static synchronized OkHttpClient client() {
        return sClient;
    }
}
