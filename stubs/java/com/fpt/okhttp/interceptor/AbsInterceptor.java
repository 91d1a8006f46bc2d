/* Stand-in for the com.fpt.okhttp library (not served by any registry): a small working replacement on okhttp3, written from this app's callers. */
package com.fpt.okhttp.interceptor;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Adds the headers from addHeaders() to each request, then shows the request and the response
 * (the response body is peeked, so the callback can still read it).
 */
public abstract class AbsInterceptor implements Interceptor {

    private static final long MAX_LOGGED_BODY = 1024 * 1024;

    /** Headers to add to every request; null values are skipped. */
    public Map<String, String> addHeaders() {
        return null;
    }

    public void showRequestMsg(String url, String method, okhttp3.Headers headers, String body) {
    }

    public void showResponseMsg(String url, double tookMs, okhttp3.Headers headers, String body) {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        Map<String, String> headers = addHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
        }
        Request request = builder.build();
        String url = request.url().toString();
        showRequestMsg(url, request.method(), request.headers(), requestBodyText(request.body()));

        long start = System.nanoTime();
        Response response = chain.proceed(request);
        double tookMs = (System.nanoTime() - start) / 1e6;
        showResponseMsg(url, tookMs, response.headers(), response.peekBody(MAX_LOGGED_BODY).string());
        return response;
    }

    private static String requestBodyText(RequestBody body) throws IOException {
        if (body == null) {
            return "";
        }
        MediaType type = body.contentType();
        // A multipart upload is not copied (it may be a large file and reports progress as it is written).
        if (type != null && "multipart".equals(type.type())) {
            return "[multipart, " + body.contentLength() + " bytes]";
        }
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return buffer.readString(StandardCharsets.UTF_8);
    }
}
