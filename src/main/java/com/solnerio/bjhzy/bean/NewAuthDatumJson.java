/*
 * Holds eight image strings, a bd-prefixed and a plain one for each of four kinds, and converts
 * them to and from a JSON string with Gson. getAuthDatumFromJson builds an instance from stored
 * JSON, and AuthDatum2Json writes the current fields back, so together they let this data be saved
 * as one string. Getters map null fields to "", while the fields themselves stay null.
 */
package com.solnerio.bjhzy.bean;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * Description:现在存储字符串的数据格式
 */

public class NewAuthDatumJson {
    /**
     * Gson reads and writes these fields by name, so renaming one changes the JSON keys and stops
     * strings saved earlier from filling it.
     */
    private String
            bdheadimage, headimage, bdotherimage, otherimage,
            bdotherimagezyz, otherimagezyz,     //执业证
            bdotherimagezgz, otherimagezgz;     //资格证

  /**
   * The only constructor takes all eight values in field order; Gson fills parsed instances
   * without calling it.
   */
  public NewAuthDatumJson(String bdheadimage, String headimage, String bdotherimage, String otherimage, String bdotherimagezyz, String otherimagezyz, String bdotherimagezgz, String otherimagezgz) {
    this.bdheadimage = bdheadimage;
    this.headimage = headimage;
    this.bdotherimage = bdotherimage;
    this.otherimage = otherimage;
    this.bdotherimagezyz = bdotherimagezyz;
    this.otherimagezyz = otherimagezyz;
    this.bdotherimagezgz = bdotherimagezgz;
    this.otherimagezgz = otherimagezgz;
  }

  public String getBdheadimage() {
    return bdheadimage == null ? "" : bdheadimage;
  }

  public String getHeadimage() {
    return headimage == null ? "" : headimage;
  }

  public String getBdotherimage() {
    return bdotherimage == null ? "" : bdotherimage;
  }

  public String getOtherimage() {
    return otherimage == null ? "" : otherimage;
  }

  public String getBdotherimagezyz() {
    return bdotherimagezyz == null ? "" : bdotherimagezyz;
  }

  public String getOtherimagezyz() {
    return otherimagezyz == null ? "" : otherimagezyz;
  }

  public String getBdotherimagezgz() {
    return bdotherimagezgz == null ? "" : bdotherimagezgz;
  }

  public String getOtherimagezgz() {
    return otherimagezgz == null ? "" : otherimagezgz;
  }

  public void setBdheadimage(String bdheadimage) {
    this.bdheadimage = bdheadimage;
  }

  public void setHeadimage(String headimage) {
    this.headimage = headimage;
  }

  public void setBdotherimage(String bdotherimage) {
    this.bdotherimage = bdotherimage;
  }

  public void setOtherimage(String otherimage) {
    this.otherimage = otherimage;
  }

  public void setBdotherimagezyz(String bdotherimagezyz) {
    this.bdotherimagezyz = bdotherimagezyz;
  }

  public void setOtherimagezyz(String otherimagezyz) {
    this.otherimagezyz = otherimagezyz;
  }

  public void setBdotherimagezgz(String bdotherimagezgz) {
    this.bdotherimagezgz = bdotherimagezgz;
  }

  public void setOtherimagezgz(String otherimagezgz) {
    this.otherimagezgz = otherimagezgz;
  }

  @Override
  public String toString() {
    return "NewAuthDatumJson{" +
            "bdheadimage='" + bdheadimage + '\'' +
            ", headimage='" + headimage + '\'' +
            ", bdotherimage='" + bdotherimage + '\'' +
            ", otherimage='" + otherimage + '\'' +
            ", bdotherimagezyz='" + bdotherimagezyz + '\'' +
            ", otherimagezyz='" + otherimagezyz + '\'' +
            ", bdotherimagezhgz='" + bdotherimagezgz + '\'' +
            ", otherimagezgz='" + otherimagezgz + '\'' +
            '}';
  }


  //jsondate2object
  public static NewAuthDatumJson getAuthDatumFromJson(String json) {
    // Null or empty input returns null rather than an empty object, so callers must check;
    // malformed JSON makes Gson throw.
    if (!TextUtils.isEmpty(json)) {
      Gson gson = new Gson();
      NewAuthDatumJson result;
      result = gson.fromJson(json, NewAuthDatumJson.class);
      return result;
    } else {
      return null;
    }
  }


  //object2JsonStr
  public String AuthDatum2Json() {
    // Serializes with Gson's defaults, which leave out null fields, so an unset image has no key
    // in the output.
    Gson gson = new Gson();
    return gson.toJson(this);
  }
}
