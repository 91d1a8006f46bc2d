/*
 * Holds a response whose parameters payload describes a prescription to reuse, and turns that
 * payload into a typed InnerBean on demand. The raw payload stays untyped in parameters.
 * getParameters reduces it to JSON text and parses it with Gson on every call. InnerBean carries
 * the prescription fields, its herb list and the patient details, and most of its getters swap
 * null for a default so callers can use the values directly.
 */
package com.solnerio.bjhzy.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReuseBean extends BaseJsonEntity implements Serializable {

    /**
     * Typed as Object so Gson can accept either shape: for an Object field Gson stores a JSON
     * object as a LinkedTreeMap and a JSON string as a String.
     */
    private Object parameters;

    /**
     * parameters may arrive either as a parsed JSON object or as a JSON string.
     */
    public InnerBean getParameters() {
        // Each call builds a new InnerBean, so changes made through its setters are not written
        // back into parameters; keep the returned object if it is to be edited.
        String data = "";
        // A map is turned back into JSON text so that both shapes reach the same fromJson call
        // below.
        if (parameters instanceof LinkedTreeMap) {
            data = new Gson().toJson(parameters);
        } else {
            // A null parameters casts to null here, and the empty check below turns that into a
            // blank InnerBean.
            data = (String) parameters;
        }
        // Empty or missing data yields a default InnerBean whose getters return their fallbacks,
        // for example getTotaldosage gives "0" and getMedicinalMaterials an empty list; otherwise
        // Gson fills each field whose JSON key matches its name.
        return TextUtils.isEmpty(data) ? new InnerBean() : new Gson().fromJson(data, InnerBean.class);
    }

    /**
     * Field holder filled by Gson; because it is non-static, the new InnerBean() in getParameters
     * is bound to the enclosing ReuseBean instance.
     */
    public class InnerBean implements Serializable {
        private String drugstate;
        private String generationfry;
        private String brand;
        private String brandid;
        private String medicationtime;
        private String arguedisease;  //辩病

        private DialecticalDetailBean patientinfo;  //病人信息
        private String doctorid;
        private String id;
        private String updatetime;
        private String specialadvice;
        private String drugid;
        private String hospitaid;
        private String prescriptionname;//方名
        private String isprescription;
        private String prescriptionshapeid;//剂型id
        private String prescriptionshape;//剂型
        private String totaldosage;//总剂量
        private String daydosage;//每日剂量
        private String taketime;//服用时间
        private String taboo;//忌口
        private String telephone;
        /**
         * Stays 0 when the JSON has no proportion key, since an int field cannot be null.
         */
        private int proportion;
        private String doctorconclusion; //医生辩病结论
        private List<Herbal> medicinalMaterials;

        public String getDrugid() {
            return drugid == null ? "" : drugid;
        }

        public void setDrugid(String drugid) {
            this.drugid = drugid;
        }

        public String getDrugstate() {
            return drugstate ==  null? "" : drugstate;
        }

        public void setDrugstate(String drugstate) {
            this.drugstate = drugstate;
        }

        public String getId() {
            return id == null ? "" : id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDoctorid() {
            return doctorid == null ? "" : doctorid;
        }

        public void setDoctorid(String doctorid) {
            this.doctorid = doctorid;
        }

        public String getPrescriptionname() {
            return prescriptionname == null ? "" : prescriptionname;
        }

        public void setPrescriptionname(String prescriptionname) {
            this.prescriptionname = prescriptionname;
        }

        /**
         * Unlike most getters here, a missing total dosage reads as "0" rather than "", so a
         * numeric parse of the result does not meet an empty string in that case.
         */
        public String getTotaldosage() {
            return totaldosage == null ? "0" : totaldosage;
        }

        public void setTotaldosage(String totaldosage) {
            this.totaldosage = totaldosage;
        }

        public String getDaydosage() {
            return daydosage == null ? "" : daydosage;
        }

        public void setDaydosage(String daydosage) {
            this.daydosage = daydosage;
        }

        public String getTaketime() {
            return taketime == null ? "" : taketime;
        }

        public void setTaketime(String taketime) {
            this.taketime = taketime;
        }

        public String getSpecialadvice() {
            return specialadvice == null ? "" : specialadvice;
        }

        public void setSpecialadvice(String specialadvice) {
            this.specialadvice = specialadvice;
        }

        public String getTaboo() {
            return taboo == null ? "" : taboo;
        }

        public void setTaboo(String taboo) {
            this.taboo = taboo;
        }

        /**
         * Also falls back to "0" instead of "" when unset.
         */
        public String getUpdatetime() {
            return this.updatetime == null ? "0": this.updatetime;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }

        /**
         * The empty list returned for a missing value is a fresh one that is not stored in the
         * field, so adding to it leaves the bean unchanged; use setMedicinalMaterials to attach a
         * list.
         */
        public List<Herbal> getMedicinalMaterials() {
            return medicinalMaterials == null ? new ArrayList<>() : medicinalMaterials;
        }

        public void setMedicinalMaterials(List<Herbal> medicinalMaterials) {
            this.medicinalMaterials = medicinalMaterials;
        }

        public String getHospitaid() {
            return hospitaid == null ? "" : hospitaid;
        }

        public void setHospitaid(String hospitaid) {
            this.hospitaid = hospitaid;
        }

        public String getPrescriptionshapeid() {
            return prescriptionshapeid == null ? "" : prescriptionshapeid;
        }

        public void setPrescriptionshapeid(String prescriptionshapeid) {
            this.prescriptionshapeid = prescriptionshapeid;
        }

        public String getPrescriptionshape() {
            return prescriptionshape == null ? "" : prescriptionshape;
        }

        public void setPrescriptionshape(String prescriptionshape) {
            this.prescriptionshape = prescriptionshape;
        }

        public String getBrandid() {
            return brandid == null ? "" : brandid;
        }

        public void setBrandid(String brandid) {
            this.brandid = brandid;
        }

        public String getBrand() {
            return brand == null ? "" : brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getMedicationtime() {
            return medicationtime== null ? "" : medicationtime;
        }

        public void setMedicationtime(String medicationtime) {
            this.medicationtime = medicationtime;
        }

        public String getTelephone() {
            return telephone == null ? "" :telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getIsprescription() {
            return isprescription == null ? "" : isprescription;
        }

        public int getProportion() {
            return proportion;
        }

        public void setProportion(int proportion) {
            this.proportion = proportion;
        }

        public String getGenerationfry() {
            return generationfry == null ? "" :generationfry;
        }

        public void setGenerationfry(String generationfry) {
            this.generationfry = generationfry;
        }


        public void setIsprescription(String isprescription) {
            this.isprescription = isprescription;
        }
        /**
         * Returns the stored value as is, so it is null when the JSON had no patientinfo object.
         */
        public DialecticalDetailBean getPatientinfo() {
            return patientinfo;
        }

        public void setPatientinfo(DialecticalDetailBean patientinfo) {
            this.patientinfo = patientinfo;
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
    }
}
