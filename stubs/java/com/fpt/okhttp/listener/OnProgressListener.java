/* Stand-in for the com.fpt.okhttp library (not served by any registry): a small working replacement on okhttp3, written from this app's callers. */
package com.fpt.okhttp.listener;

/** Upload progress: bytes written so far, total bytes, and percent (0..100). Called on the sending thread. */
public interface OnProgressListener {

    void onProgressChanged(long currentBytes, long totalBytes, float progress);
}
