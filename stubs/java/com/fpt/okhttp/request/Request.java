/* Stand-in for the com.fpt.okhttp library (not served by any registry): a small working replacement on okhttp3, written from this app's callers. */
package com.fpt.okhttp.request;

import com.fpt.okhttp.listener.OnProgressListener;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/** A request to send with FokHttpClient: a URL, a method and an optional body. */
public class Request {

    /** createPostUploadRequest type: the file is an image (the only type the app sends). */
    public static final int TYPE_IMAGE = 0;

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final String mUrl;
    private final String mMethod;
    private final RequestBody mBody;

    private Request(String url, String method, RequestBody body) {
        mUrl = url;
        mMethod = method;
        mBody = body;
    }

    public static Request createGetRequest(String url) {
        return new Request(url, "GET", null);
    }

    /** Posts the map as a JSON object (a null map posts "{}"). */
    public static Request createPostJsonRequest(String url, Map<String, Object> params) {
        String json = params == null ? "{}" : new Gson().toJson(params);
        return new Request(url, "POST", RequestBody.create(json, JSON));
    }

    /** Posts the string as it is; the app's callers pass JSON text (arrays), so it is sent as application/json. */
    public static Request createPostStringRequest(String url, String body) {
        return new Request(url, "POST", RequestBody.create(body == null ? "" : body, JSON));
    }

    /**
     * Uploads the file as the multipart part "file"; type TYPE_IMAGE sends it as image/*, any
     * other type as application/octet-stream. Progress goes to the listener as bytes are written.
     */
    public static Request createPostUploadRequest(String url, File file, int type, OnProgressListener listener) {
        MediaType fileType = MediaType.get(type == TYPE_IMAGE ? "image/*" : "application/octet-stream");
        RequestBody multipart = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(file, fileType))
                .build();
        return new Request(url, "POST", listener == null ? multipart : new ProgressBody(multipart, listener));
    }

    public String getUrl() {
        return mUrl;
    }

    public String getMethod() {
        return mMethod;
    }

    public okhttp3.Request toOkHttpRequest() {
        return new okhttp3.Request.Builder().url(mUrl).method(mMethod, mBody).build();
    }

    /** Wraps a body and reports the bytes written to the listener. */
    private static class ProgressBody extends RequestBody {
        private final RequestBody mDelegate;
        private final OnProgressListener mListener;

        ProgressBody(RequestBody delegate, OnProgressListener listener) {
            mDelegate = delegate;
            mListener = listener;
        }

        @Override
        public MediaType contentType() {
            return mDelegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return mDelegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long mWritten;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    mWritten += byteCount;
                    float progress = total > 0 ? mWritten * 100f / total : 0f;
                    mListener.onProgressChanged(mWritten, total, progress);
                }
            });
            mDelegate.writeTo(counting);
            counting.flush();
        }
    }
}
