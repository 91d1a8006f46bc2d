/*
 * Carries a patient's name, id, age, sex code, disease text and doctor's conclusion, and inherits
 * whatever BaseJsonEntity supplies. String getters turn null into an empty string, and
 * getSexString turns the numeric sex code into a label.
 */
package com.solnerio.bjhzy.bean;

/**
 * 辨证开方详情解释类
 */
public class DialecticalDetailBean extends BaseJsonEntity {

    private String age;
    private String arguedisease;
    private String doctorconclusion;
    /**
     * A numeric code read by getSexString; it is 0 when never set.
     */
    private int sex;
    private String patientname;
    private String patientId;

    public String getPatientname() {
        return patientname == null ? "" : patientname;
    }

    public void setPatientname(String patientname) {
        this.patientname = patientname;
    }

    public String getSexString() {
        // 1 gives the male label and 2 the female label; any other value, including the default 0,
        // gives an empty string.
        switch (sex) {
            case 1:
                return "男";
            case 2:
                return "女";
            default:
                return "";
        }
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age == null ? "" : age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getArguedisease() {
        return arguedisease == null ? "" : arguedisease;
    }

    public void setArguedisease(String arguedisease) {
        this.arguedisease = arguedisease;
    }

    public String getDoctorconclusion() {
        return doctorconclusion == null ? "" : doctorconclusion;
    }

    public void setDoctorconclusion(String doctorconclusion) {
        this.doctorconclusion = doctorconclusion;
    }

    public String getPatientId() {
        return patientId == null ? "" : patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }
}
