/*
 * Reports a sent message's success, failure code and text, or progress, each keyed by message id.
 */
package com.solnerio.bjhzy.interfaces;

public interface IMessageCallBack {
    void onSuccess(String msgId);
    void onError(String msgId, int error, String errorMsg);
    void onProgress(String msgId, int progress, String status);
}
