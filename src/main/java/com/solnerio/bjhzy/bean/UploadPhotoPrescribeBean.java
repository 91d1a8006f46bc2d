/*
 * Carries the data for submitting a photographed prescription: patient, doctor, proportion, dosage
 * form, brand, prescription flag and photo URL, plus a local photo path. It implements
 * Serializable so it can be passed as a whole object. Most getters replace null with "" so callers
 * get non-null strings.
 */
package com.solnerio.bjhzy.bean;

import java.io.Serializable;

public class UploadPhotoPrescribeBean implements Serializable {

    /**
     * getPatientid has no null fallback, unlike the other string getters, so it can return null.
     */
    private String patientid;
    private String doctorid;
    /**
     * Kept as a long here, while Template stores its proportion as an int.
     */
    private long proportion;
    private String prescriptionshapeid;
    private String brandid;
    private String isprescription;
    private String photourl;
    /**
     * The constructor sets neither generationfry nor photoLocalPath. Both stay null until their
     * setters run, and their getters report "" meanwhile.
     */
    private String generationfry;

    private String photoLocalPath;
    private String doctorname;

    public String getPatientid() {
        return patientid;
    }

    public void setPatientid(String patientid) {
        this.patientid = patientid;
    }

    /**
     * The parameter order puts doctorname third, between doctorid and proportion, which differs
     * from the field order. All eight values are stored as passed, with no null checks.
     */
    public UploadPhotoPrescribeBean(String patientid, String doctorid, String doctorname, long proportion,
                                    String prescriptionshapeid, String brandid, String isprescription, String photourl) {
        this.patientid = patientid;
        this.doctorid = doctorid;
        this.doctorname = doctorname;
        this.proportion = proportion;
        this.prescriptionshapeid = prescriptionshapeid;
        this.brandid = brandid;
        this.isprescription = isprescription;
        this.photourl = photourl;
    }

    public String getDoctorid() {
        return doctorid == null ? "" : doctorid;
    }

    public void setDoctorid(String doctorid) {
        this.doctorid = doctorid;
    }

    public long getProportion() {
        return proportion;
    }

    public void setProportion(long proportion) {
        this.proportion = proportion;
    }

    public String getPrescriptionshapeid() {
        return prescriptionshapeid == null ? "" : prescriptionshapeid;
    }

    public void setPrescriptionshapeid(String prescriptionshapeid) {
        this.prescriptionshapeid = prescriptionshapeid;
    }

    public String getBrandid() {
        return brandid == null ? "" : brandid;
    }

    public void setBrandid(String brandid) {
        this.brandid = brandid;
    }

    public String getIsprescription() {
        return isprescription == null ? "" : isprescription;
    }

    public void setIsprescription(String isprescription) {
        this.isprescription = isprescription;
    }

    public String getPhotourl() {
        return photourl == null ? "" : photourl;
    }

    public void setPhotourl(String photourl) {
        this.photourl = photourl;
    }

    public String getGenerationfry() {
        return generationfry == null ? "" : generationfry;
    }

    public void setGenerationfry(String generationfry) {
        this.generationfry = generationfry;
    }

    public String getPhotoLocalPath() {
        return photoLocalPath == null ? "" : photoLocalPath;
    }

    public void setPhotoLocalPath(String photoLocalPath) {
        this.photoLocalPath = photoLocalPath;
    }

    public String getDoctorname() {
        return doctorname == null ? "" : doctorname;
    }

    public void setDoctorname(String doctorname) {
        this.doctorname = doctorname;
    }
}
