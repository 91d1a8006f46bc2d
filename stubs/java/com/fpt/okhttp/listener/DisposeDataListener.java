/* Stand-in for the com.fpt.okhttp library (not served by any registry): a small working replacement on okhttp3, written from this app's callers. */
package com.fpt.okhttp.listener;

import com.fpt.okhttp.exception.OkHttpException;

/** Receives a request's outcome on the main thread. */
public interface DisposeDataListener {

    void onSuccess(String responseObj);

    void onFailure(OkHttpException e);
}
