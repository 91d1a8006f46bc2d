/*
 * A Serializable patient profile whose getters turn null Strings into "" and derive display text.
 * Sex is stored as an int, and getSex maps 1 to 男 and every other value, including the default 0,
 * to 女. Because getSex is never empty, getPatientDesc always begins with a sex label and then adds
 * the birthday. getName returns its raw field and can return null, unlike the other String
 * getters.
 */
package com.solnerio.bjhzy.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 患者信息
 */
public class PatientInfoBean implements Serializable {
    private String name;
    private int age;
    private String birthday;
    private int sex;
    private String telephone;
    private String patientname;
    private String headphoto;
    private String patientnickname;
    private String id;
    private String orderid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getBirthday() {
        return birthday == null ? "" : birthday;
    }

    /**
     * Any value other than 1, including an unset 0, reads as 女.
     */
    public String getSex() {
        return sex == 1 ? "男" : "女";
    }

    /**
     * The raw int, for callers that need the code rather than the label.
     */
    public int getSexint() {
        return sex ;
    }

    /**
     * Since getSex is never empty, the first branch never runs here; sex 2 with an empty birthday
     * gives "女，", which is then stripped to "女".
     */
    public String getPatientDesc() {
        StringBuilder sb = new StringBuilder(getSex());
        if (TextUtils.isEmpty(sb)) {
            sb.append(getBirthday());
        } else {
            sb.append("，").append(getBirthday());
        }
        if (sb.toString().endsWith("，")) {
            return sb.toString().replace("，", "");
        } else {
            return sb.toString();
        }
    }

    public String getTelephone() {
        return telephone == null ? "" : telephone;
    }

    /**
     * Falls back to the nickname when patientname is null or empty, so the result is never null.
     */
    public String getPatientname() {
        return TextUtils.isEmpty(patientname) ? getPatientnickname() : patientname;
    }

    public String getHeadphoto() {
        return headphoto == null ? "" : headphoto;
    }

    public String getPatientnickname() {
        return patientnickname == null ? "" : patientnickname;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setPatientname(String patientname) {
        this.patientname = patientname;
    }

    public void setHeadphoto(String headphoto) {
        this.headphoto = headphoto;
    }

    public void setPatientnickname(String patientnickname) {
        this.patientnickname = patientnickname;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderid() {
        return orderid == null ? "" : orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }
}
