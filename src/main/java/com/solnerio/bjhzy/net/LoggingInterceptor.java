/*
 * Adds the current session id as a sessionID header to requests made through the FokHttpClient
 * stack, and writes requests and responses as multi-line debug logs.
 */
package com.solnerio.bjhzy.net;

import com.blankj.utilcode.util.LogUtils;
import com.fpt.okhttp.interceptor.AbsInterceptor;
import com.solnerio.bjhzy.base.GlobalApplication;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.Headers;

/**
 * 自定义拦截器
 */
public class LoggingInterceptor extends AbsInterceptor{
    private static final String TAG = "LoggingInterceptor";
    @Override
    public Map<String, String> addHeaders() {
        // A new map per call, so the header carries whatever session id the application holds at
        // that moment.
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("sessionID", GlobalApplication.getInstance().getSessionId());
        return headerMap;
    }

    @Override
    public void showRequestMsg(String url, String method, Headers headers, String params) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(String.format("Request:--->[url = %s]\n", url));
        stringBuilder.append(String.format("Method :--->[method = %s]\n", method));
        Set<String> headerNames = headers.names();
        for (String headerName : headerNames) {
            // Headers.get returns the last value for a name, so a header sent more than once
            // prints only its last value.
            stringBuilder.append(String.format("Headers:--->[%s:%s]\n", headerName, headers.get(headerName)));
        }
        stringBuilder.append(String.format("Params :--->[params = %s]", params));
        LogUtils.d(stringBuilder.toString());
    }

    @Override
    public void showResponseMsg(String url, double timeProcess, Headers headers, String jsonStr) {
        StringBuilder stringBuilder = new StringBuilder();
        // The time is formatted with one decimal in the default locale; 123.46 ms prints as
        // 123.5ms, or as 123,5ms where the comma is the decimal mark.
        String responseInfo = String.format(Locale.getDefault(),
                "Response:--->[url = %s] in %.1fms\n", url, timeProcess);
        stringBuilder.append(responseInfo);
        Set<String> headerNames = headers.names();
        for (String headerName : headerNames) {
            stringBuilder.append(String.format("Headers:--->[%s:%s]\n", headerName,
                    headers.get(headerName)));
        }
        stringBuilder.append(String.format("Json:--->[%s]", jsonStr));
        LogUtils.d(stringBuilder.toString());
    }
}
