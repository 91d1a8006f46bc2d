/*
 * Holds five profile text fields and converts them to and from JSON with Gson. getDatumFromJson
 * parses a string into an instance and Datum2Json writes one back. The getters return an empty
 * string in place of null for display.
 */
package com.solnerio.bjhzy.bean;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * * @ClassName: DatumJson
 * *
 * * @Description: 个人资料处理
 */
public class DatumJson {
    private String hospital;
    private String department;
    private String title;
    private String forte;
    private String introduce;

    public DatumJson(String hospital, String department, String title, String forte, String introduce) {
        this.hospital = hospital;
        this.department = department;
        this.title = title;
        this.forte = forte;
        this.introduce = introduce;
    }

    public String getHospital() {
        if (hospital==null){
            return "";
        }else {
            return hospital;
        }
    }

    public String getDepartment() {
        if (department==null){
            return "";
        }else {
            return department;
        }
    }

    public String getTitle() {
        if (title==null){
            return "";
        }else {
            return title;
        }
    }

    public String getForte() {
        if (forte==null){
            return "";
        }else {
            return forte;
        }
    }

    public String getIntroduce() {
        if (introduce==null){
            return "";
        }else {
            return introduce;
        }
    }

    /**
     * 从json中解析数据，为空时返回null
     *
     * @param jsonStr
     */
    public static DatumJson getDatumFromJson(String jsonStr) {
        // Null or empty input returns null without calling Gson, and malformed JSON makes Gson
        // throw. Because the class has no no-argument constructor, Gson creates the object without
        // running the five-argument one and fills the fields directly.
        if (!TextUtils.isEmpty(jsonStr)) {
            return new Gson().fromJson(jsonStr, DatumJson.class);
        }
        return null;
    }

    /**
     * 转换为json
     */
    public String Datum2Json() {
        // Writes the raw fields rather than the getter results, so with Gson's default settings a
        // null field is left out of the JSON instead of appearing as an empty string.
        return new Gson().toJson(this);
    }
}
