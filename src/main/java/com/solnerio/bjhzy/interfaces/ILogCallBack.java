/*
 * Reports success, or failure with a message, for IMHelper's login, registration and logout.
 */
package com.solnerio.bjhzy.interfaces;

public interface ILogCallBack {
    void onSuccess();
    void onError(String msg);
}
