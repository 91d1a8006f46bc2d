/* Stand-in for the com.fpt.okhttp library (not served by any registry): a small working replacement on okhttp3, written from this app's callers. */
package com.fpt.okhttp.exception;

/** A failed request: an HTTP status (or -1 when there is none) and a message. */
public class OkHttpException extends Exception {

    private final int mCode;

    public OkHttpException(int code, String msg) {
        super(msg);
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
