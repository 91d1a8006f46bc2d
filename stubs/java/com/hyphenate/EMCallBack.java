/* Stand-in for the Hyphenate IM SDK (native code and servers cannot run here): in-memory, written from this app's callers. */
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
