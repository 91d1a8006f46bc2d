/*
 * Collects what one screen passes to the next for a prescription: doctor, dosage-form and brand
 * ids, diagnosis, herb list, patient info, advice, taboo, medication time and pid. It is
 * Serializable, so the herb list, its Herbal elements and the PatientInfoBean must also serialize
 * for the whole object to be written. Getters return fields as stored, nulls included.
 */
package com.solnerio.bjhzy.bean;

import java.io.Serializable;
import java.util.List;

public class WeChatJumpBean implements Serializable {


    private String mDoctorId;
    private String mTypeId;
    private String mBrandId;

    /**
     * 病症名称
     */
    private String argueDisease;
    /**
     * 中医诊断
     */
    private String doctorConclusion;
    /**
     * 药方
     */
    private List<Herbal> myherballist;
    /**
     * 患者信息
     */
    private PatientInfoBean mPatientInfo;

    /**
     * 用药注意
     */
    private String mMedicationAdvice;
    /**
     * 禁忌
     */
    private String mTaboo;
    /**
     * 服用时间 medicationtime
     */
    private String mmtime;
    private String pid;

    public String getmDoctorId() {
        return mDoctorId;
    }

    public void setmDoctorId(String mDoctorId) {
        this.mDoctorId = mDoctorId;
    }

    public String getmTypeId() {
        return mTypeId;
    }

    public void setmTypeId(String mTypeId) {
        this.mTypeId = mTypeId;
    }

    public String getmBrandId() {
        return mBrandId;
    }

    public void setmBrandId(String mBrandId) {
        this.mBrandId = mBrandId;
    }

    /**
     * Returns the held list itself, so changes made by the caller affect this bean.
     */
    public List<Herbal> getMyherballist() {
        return myherballist;
    }

    /**
     * Replaces the stored reference; the list is not copied.
     */
    public void setMyherballist(List<Herbal> myherballist) {
        this.myherballist = myherballist;
    }

    public PatientInfoBean getmPatientInfo() {
        return mPatientInfo;
    }

    public void setmPatientInfo(PatientInfoBean mPatientInfo) {
        this.mPatientInfo = mPatientInfo;
    }

    /**
     * Takes all eleven values in the order the fields are declared and stores them directly. The
     * herb list and patient object are kept by reference.
     */
    public WeChatJumpBean(String mDoctorId, String mTypeId, String mBrandId, String argueDisease, String doctorConclusion, List<Herbal> myherballist, PatientInfoBean mPatientInfo, String mMedicationAdvice, String mTaboo, String mmtime, String pid) {
        this.mDoctorId = mDoctorId;
        this.mTypeId = mTypeId;
        this.mBrandId = mBrandId;
        this.argueDisease = argueDisease;
        this.doctorConclusion = doctorConclusion;
        this.myherballist = myherballist;
        this.mPatientInfo = mPatientInfo;
        this.mMedicationAdvice = mMedicationAdvice;
        this.mTaboo = mTaboo;
        this.mmtime = mmtime;
        this.pid = pid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getmTaboo() {
        return mTaboo;
    }

    public void setmTaboo(String mTaboo) {
        this.mTaboo = mTaboo;
    }

    public String getMmtime() {
        return mmtime;
    }

    public void setMmtime(String mmtime) {
        this.mmtime = mmtime;
    }

    /**
     * Lists only the first seven fields and leaves out advice, taboo, medication time and pid. The
     * herb list and patient info print through their own toString.
     */
    @Override
    public String toString() {
        return "{" +
                "mDoctorId='" + mDoctorId + '\'' +
                ", mTypeId='" + mTypeId + '\'' +
                ", mBrandId='" + mBrandId + '\'' +
                ", argueDisease='" + argueDisease + '\'' +
                ", doctorConclusion='" + doctorConclusion + '\'' +
                ", myherballist=" + myherballist +
                ", mPatientInfo=" + mPatientInfo +
                '}';
    }

    public String getArgueDisease() {
        return argueDisease;
    }

    public void setArgueDisease(String argueDisease) {
        this.argueDisease = argueDisease;
    }

    public String getDoctorConclusion() {
        return doctorConclusion;
    }

    public void setDoctorConclusion(String doctorConclusion) {
        this.doctorConclusion = doctorConclusion;
    }

    public String getmMedicationAdvice() {
        return mMedicationAdvice;
    }

    public void setmMedicationAdvice(String mMedicationAdvice) {
        this.mMedicationAdvice = mMedicationAdvice;
    }
}
