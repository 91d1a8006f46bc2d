/*
 * Holds the ten string fields of one prescription entry, all set together by the constructor and
 * each readable and writable on its own. Getters return fields as stored, so any value left null
 * stays null. The field is named drugid, but its accessors are getDrugId and setDrugId.
 */
package com.solnerio.bjhzy.bean;

public class BatchTempPrescription {


    private String caseNo;
    private String doctorId;
    private String patientId;
    private String hospitaid;
    private String prescriptionshapeid;
    private String brandid;
    private String drugid;
    private String dosage;
    private String decoctionname;
    private String decoctionid;


    /**
     * Arguments are assigned by position, and decoctionname comes before decoctionid at the end.
     * Both are strings, so swapping them at a call site still compiles but stores the name as the
     * id and the id as the name.
     */
    public BatchTempPrescription(String caseNo, String doctorId, String patientId,
                                 String hospitaid, String prescriptionshapeid,
                                 String brandid, String drugid, String dosage,
                                 String decoctionname, String decoctionid
    ) {
        this.caseNo = caseNo;
        this.doctorId = doctorId;
        this.patientId = patientId;
        this.hospitaid = hospitaid;
        this.prescriptionshapeid = prescriptionshapeid;
        this.brandid = brandid;
        this.drugid = drugid;
        this.dosage = dosage;

        this.decoctionname = decoctionname;
        this.decoctionid = decoctionid;

    }


    public String getDecoctionname() {
        return decoctionname;
    }

    public void setDecoctionname(String decoctionname) {
        this.decoctionname = decoctionname;
    }

    public String getDecoctionid() {
        return decoctionid;
    }

    public void setDecoctionid(String decoctionid) {
        this.decoctionid = decoctionid;
    }

    public String getCaseNo() {
        return caseNo;
    }

    public void setCaseNo(String caseNo) {
        this.caseNo = caseNo;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getHospitaid() {
        return hospitaid;
    }

    public void setHospitaid(String hospitaid) {
        this.hospitaid = hospitaid;
    }

    public String getPrescriptionshapeid() {
        return prescriptionshapeid;
    }

    public void setPrescriptionshapeid(String prescriptionshapeid) {
        this.prescriptionshapeid = prescriptionshapeid;
    }

    public String getBrandid() {
        return brandid;
    }

    public void setBrandid(String brandid) {
        this.brandid = brandid;
    }

    public String getDrugId() {
        return drugid;
    }

    /**
     * Writes drugid, the same field the constructor's drugid argument fills, so a later call here
     * replaces that value.
     */
    public void setDrugId(String drugId) {
        this.drugid = drugId;
    }

    public String getDosage() {
        return dosage;
    }

    public void setDosage(String dosage) {
        this.dosage = dosage;
    }
}
