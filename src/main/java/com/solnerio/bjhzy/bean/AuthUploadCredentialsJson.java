/*
 * Wraps three lists of string maps for the uploaded Zy, Zg and Qt credentials and converts them to
 * and from JSON with Gson. Gson uses field names, so the JSON keys are mUploadZyList,
 * mUploadZgList and mUploadQtList, and renaming a field changes the format.
 */
package com.solnerio.bjhzy.bean;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AuthUploadCredentialsJson {

    private List<Map<String,String>> mUploadZyList;
    private List<Map<String,String>> mUploadZgList;
    private List<Map<String,String>> mUploadQtList;


    public AuthUploadCredentialsJson(List<Map<String,String>> mUploadZyList,
                                     List<Map<String,String>> mUploadZgList, List<Map<String,String>> mUploadQtList) {
        this.mUploadZyList = mUploadZyList;
        this.mUploadZgList = mUploadZgList;
        this.mUploadQtList = mUploadQtList;

    }

    /**
     * A null list yields a new empty list that is not stored, so adding to it does not change this
     * object.
     */
    public List<Map<String, String>> getUploadZyList() {
        return mUploadZyList == null ? new ArrayList<>() : mUploadZyList;
    }

    public List<Map<String, String>> getUploadZgList() {
        return mUploadZgList == null ? new ArrayList<>() : mUploadZgList;
    }

    public List<Map<String, String>> getUploadQtList() {
        return mUploadQtList == null ? new ArrayList<>() : mUploadQtList;
    }

    /**
     * 对象转成json
     */
    public String AuthUploadCredentials2Json() {
        Gson gson = new Gson();
        String json = gson.toJson(this);
        return json;
    }

    /**
     * 获取上传的资质信息
     */
    public static AuthUploadCredentialsJson getAuthUploadCredentialsJson(String da) {
        // Null or empty input gives null, not an empty object.
        if (!TextUtils.isEmpty(da)) {
            Gson gson = new Gson();
            AuthUploadCredentialsJson person = gson.fromJson(da, AuthUploadCredentialsJson.class);
            return person;
        }
        return null;
    }
}
