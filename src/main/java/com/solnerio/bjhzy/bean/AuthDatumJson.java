/*
 * Carries a doctor's basic profile fields between JSON text and an object using Gson:
 * AuthDatum2Json writes this object out and getAuthDatumFromJson reads one back. The getters map
 * null Strings to empty strings, but Gson reads and writes the fields directly, so those defaults
 * do not apply to the JSON.
 */
package com.solnerio.bjhzy.bean;

import android.text.TextUtils;

import com.google.gson.Gson;

public class AuthDatumJson {

    private String doctorname;
    private String headphoto;
    private int sex;
    private String doctorcode;
    private String birthday;
    private String province;
    private String city;
    private String contry;


    /**
     * Takes headphoto before doctorname, in a different order from the field list; swapping these
     * two arguments at a call site still compiles but stores each value in the other field.
     */
    public AuthDatumJson(String headphoto, String doctorname, int sex, String doctorcode, String birthday,
                         String province, String city, String contry) {
        this.headphoto = headphoto;
        this.doctorname = doctorname;
        this.sex = sex;
        this.doctorcode = doctorcode;
        this.birthday = birthday;
        this.city = city;
        this.province = province;
        this.contry = contry;
    }

    public String getHeadphoto() {
        return headphoto == null ? "" : headphoto;
    }

    public String getDoctorname() {
        return doctorname == null ? "" : doctorname;
    }

    public int getSex() {
        return sex;
    }

    public String getDoctorcode() {
        return doctorcode == null ? "" : doctorcode;
    }

    public String getBirthday() {
        return birthday == null ? "" : birthday;
    }

    public String getProvince() {
        return province == null ? "" : province;
    }

    public String getCity() {
        return city == null ? "" : city;
    }

    public String getContry() {
        return contry == null ? "" : contry;
    }

    /**
     * 对象转成json
     */
    public String AuthDatum2Json() {
        Gson gson = new Gson();
        String json = gson.toJson(this);
        return json;
    }

    /**
     * 获取基本信息
     */
    public static AuthDatumJson getAuthDatumFromJson(String da) {
        // Null or empty input returns null without calling Gson, so callers must check the result;
        // text that is not valid JSON makes fromJson throw.
        if (!TextUtils.isEmpty(da)) {
            Gson gson = new Gson();
            AuthDatumJson person = gson.fromJson(da, AuthDatumJson.class);
            return person;
        }
        return null;
    }
}
