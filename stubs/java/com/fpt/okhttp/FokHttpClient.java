/* Stand-in for the com.fpt.okhttp library (not served by any registry): a small working replacement on okhttp3, written from this app's callers. */
package com.fpt.okhttp;

import com.fpt.okhttp.callback.JsonCallback;
import com.fpt.okhttp.interceptor.AbsInterceptor;
import com.fpt.okhttp.request.Request;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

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

    public static Call sendRequest(Request request, JsonCallback callback) {
        Call call = client().newCall(request.toOkHttpRequest());
        call.enqueue(callback);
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
