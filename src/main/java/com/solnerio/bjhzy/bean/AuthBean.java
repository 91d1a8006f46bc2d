/*
 * Collects a doctor's verification data (identity, location, hospital and post, skills, an intro
 * and three lists of certificate entries) together with the review step reached. getStepParams
 * turns the fields into a request map through the null-safe getters. The Parcelable methods let
 * the bean move between Android components. writeToParcel writes the fields in one fixed order,
 * and the Parcel constructor reads them back in that same order.
 */
package com.solnerio.bjhzy.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 认证bean
 */

public class AuthBean implements Parcelable {


    private String doctorid; // 医生id
    private String doctorcode;
    private String doctorname; // 姓名
    /**
     * The field is boxed so that an unset sex stays null, and both the parcel code and
     * getStepParams carry that null through.
     */
    private Integer sex; // 性别
    private String birthday; // 生日
    private String province; // 省
    private String city;  // 市
    private String contry; // 区
    private String headphoto;  // 头像
    private String hospitaid; // 医院id
    private String department; // 科室
    private String duties; // 职位
    private List<String> doctorskillList; // 擅长
    private String intro; // 介绍
    private List<Map<String, String>> dqZyzList; // 执业证
    private List<Map<String, String>> dqZgzList; // 资格证
    private List<Map<String, String>> dqQtList; // 其他
    /**
     * This field is written to the parcel first but has no getter or setter; getStepParams takes
     * its step from an argument instead.
     */
    private int currentStep; // 审核进度

    public AuthBean() {
    }

    /**
     * It must read values in exactly the order that writeToParcel writes them, because a Parcel
     * has no field names; reordering or adding a field on one side only shifts every later value.
     */
    protected AuthBean(Parcel in) {
        currentStep = in.readInt();
        doctorid = in.readString();
        doctorcode = in.readString();
        doctorname = in.readString();

        // A leading 0 byte marks a null sex with no int after it, and any other byte means the
        // next int is the value.
        if (in.readByte() == 0) {
            sex = null;
        } else {
            sex = in.readInt();
        }
        birthday = in.readString();
        province = in.readString();
        city = in.readString();
        contry = in.readString();
        headphoto = in.readString();
        hospitaid = in.readString();
        department = in.readString();
        duties = in.readString();
        // createStringArrayList pairs with writeStringList and gives back null when null was
        // written.
        doctorskillList = in.createStringArrayList();
        intro = in.readString();


    }

    /**
     * Android uses this creator to rebuild instances and arrays from a parcel, so it must stay
     * public static final and named CREATOR.
     */
    public static final Creator<AuthBean> CREATOR = new Creator<AuthBean>() {
        @Override
        public AuthBean createFromParcel(Parcel in) {
            return new AuthBean(in);
        }

        @Override
        public AuthBean[] newArray(int size) {
            return new AuthBean[size];
        }
    };

    public void setDoctorid(String doctorid) {
        this.doctorid = doctorid;
    }

    public void setDoctorcode(String doctorcode) {
        this.doctorcode = doctorcode;
    }

    public void setDoctorname(String doctorname) {
        this.doctorname = doctorname;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setContry(String contry) {
        this.contry = contry;
    }

    public void setHeadphoto(String headphoto) {
        this.headphoto = headphoto;
    }

    public void setHospitaid(String hospitaid) {
        this.hospitaid = hospitaid;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setDuties(String duties) {
        this.duties = duties;
    }

    public void setDoctorskillList(List<String> doctorskillList) {
        this.doctorskillList = doctorskillList;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setDqZyzList(List<Map<String, String>> dqZyzList) {
        this.dqZyzList = dqZyzList;
    }

    public void setDqZgzList(List<Map<String, String>> dqZgzList) {
        this.dqZgzList = dqZgzList;
    }

    public void setDqQtList(List<Map<String, String>> dqQtList) {
        this.dqQtList = dqQtList;
    }

    public String getDoctorid() {

        return doctorid == null ? "" : doctorid;
    }

    public String getDoctorcode() {

        return doctorcode == null ? "" : doctorcode;
    }

    public String getDoctorname() {

        return doctorname == null ? "" : doctorname;
    }

    public Integer getSex() {
        return sex;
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

    public String getHeadphoto() {

        return headphoto == null ? "" : headphoto;
    }

    public String getHospitaid() {

        return hospitaid == null ? "" : hospitaid;
    }

    public String getDepartment() {

        return department == null ? "" : department;
    }

    public String getDuties() {

        return duties == null ? "" : duties;
    }

    /**
     * A null field yields a new empty list that is not stored.
     */
    public List<String> getDoctorskillList() {

        return doctorskillList == null ? new ArrayList<>() : doctorskillList;
    }

    public String getIntro() {

        return intro == null ? "" : intro;
    }

    public List<Map<String, String>> getDqZyzList() {

        return dqZyzList == null ? new ArrayList<>() : dqZyzList;
    }

    public List<Map<String, String>> getDqZgzList() {

        return dqZgzList == null ? new ArrayList<>() : dqZgzList;
    }

    public List<Map<String, String>> getDqQtList() {

        return dqQtList == null ? new ArrayList<>() : dqQtList;
    }

    /**
     * The argument, not the field, supplies currentStep, so callers choose the step for each
     * request. Every other value goes through a getter, so no string or list in the map is null,
     * and sex is the only entry that may be null. For example, a bean with only doctorname set
     * gives empty strings for the other text keys and empty lists for the four list keys.
     */
    public Map<String, Object> getStepParams(int currentStep) {

        Map<String, Object> params = new HashMap<>();
        params.put("currentStep", currentStep);
        params.put("doctorid", getDoctorid());
        params.put("doctorcode", getDoctorcode());
        params.put("doctorname", getDoctorname());
        params.put("sex", getSex());
        params.put("birthday", getBirthday());
        params.put("province", getProvince());
        params.put("city", getCity());
        params.put("contry", getContry());
        params.put("headphoto", getHeadphoto());
        params.put("hospitaid", getHospitaid());
        params.put("department", getDepartment());
        params.put("duties", getDuties());
        params.put("intro", getIntro());
        params.put("doctorskillList", getDoctorskillList());
        params.put("dqZyzList", getDqZyzList());
        params.put("dqZgzList", getDqZgzList());
        params.put("dqQtList", getDqQtList());


        return params;
    }

    /**
     * Returning 0 declares that the parcelled contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the parcel layout, so keep it in step with the Parcel
        // constructor.
        dest.writeInt(currentStep);
        dest.writeString(doctorid);
        dest.writeString(doctorcode);
        dest.writeString(doctorname);

        // The presence flag is written before the value so the reader knows whether an int
        // follows; calling writeInt with a null Integer would unbox it and throw.
        if (sex == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(sex);
        }
        dest.writeString(birthday);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(contry);
        dest.writeString(headphoto);
        dest.writeString(hospitaid);
        dest.writeString(department);
        dest.writeString(duties);
        dest.writeStringList(doctorskillList);
        dest.writeString(intro);
    }
}
