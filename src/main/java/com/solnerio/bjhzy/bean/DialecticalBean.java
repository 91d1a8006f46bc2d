/*
 * Groups one or more prescription entries with the patient they belong to. The outer bean holds
 * the entry list and a PatientBean. Each entry carries its herbs, dosage and timing texts,
 * pharmacy id, order type, dosage-form id and brand id. Fields are public and also have getters
 * and setters. Some getters pass null through, others substitute an empty string or a fixed
 * default id, and the two name getters derive a display label from those ids.
 */
package com.solnerio.bjhzy.bean;

import java.util.List;

/**
 * 辨证开方抓取配方bean
 */
public class DialecticalBean {
    //处方数组
    public List<DialecticalCFBean> paramters;
    /**
     * Public like paramters, so callers may bypass the accessor; it stays null until set.
     */
    public PatientBean patientbean;

    public List<DialecticalCFBean> getParamters() {
        return paramters;
    }

    public void setParamters(List<DialecticalCFBean> paramters) {
        this.paramters = paramters;
    }

    public PatientBean getPatientbean() {
        return patientbean;
    }

    public void setPatientbean(PatientBean patientbean) {
        this.patientbean = patientbean;
    }

    /**
     * A non-static inner class, so each entry is created through an enclosing DialecticalBean
     * instance and keeps a reference to it.
     */
    public class DialecticalCFBean {


        public List<Herbal> herbals;
        public String orderType;
        public String PhamacyId;
        public String totaldosage;
        public String daydosage;
        public String taketime;
        public String specialadvice;
        public String medicationtime;
        public String taboo;

        public String mTypeId;//药材参数中添加剂型id
        public String mBrandId;//药材参数中品牌

        public String useage;

        /**
         * This getter and the next six return the raw field, so callers must handle null; from
         * getMedicationtime on, the getters substitute a value.
         */
        public List<Herbal> getHerbals() {
            return herbals;
        }

        public void setHerbals(List<Herbal> herbals) {
            this.herbals = herbals;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getPhamacyId() {
            return PhamacyId;
        }

        public void setPhamacyId(String phamacyId) {
            PhamacyId = phamacyId;
        }

        public String getTotaldosage() {
            return totaldosage;
        }

        public void setTotaldosage(String totaldosage) {
            this.totaldosage = totaldosage;
        }

        public String getDaydosage() {
            return daydosage;
        }

        public void setDaydosage(String daydosage) {
            this.daydosage = daydosage;
        }

        public String getTaketime() {
            return taketime;
        }

        public void setTaketime(String taketime) {
            this.taketime = taketime;
        }

        public String getSpecialadvice() {
            return specialadvice;
        }

        public void setSpecialadvice(String specialadvice) {
            this.specialadvice = specialadvice;
        }

        public String getMedicationtime() {
            return medicationtime == null ? "" : medicationtime;
        }

        public void setMedicationtime(String medicationtime) {
            this.medicationtime = medicationtime;
        }

        public String getTaboo() {
            return taboo == null ? "" : taboo;
        }

        public void setTaboo(String taboo) {
            this.taboo = taboo;
        }

        public String getmTypeId() {
            // An unset id reads as "yt1002", so callers always get a non-null id.
            return mTypeId == null ? "yt1002" : mTypeId;
        }

        public String getmTypeName() {
            // Goes through getmTypeId, so a null id becomes "yt1002", which does not match
            // "yt1001" and yields the second label; only an id equal to "yt1001" yields the first
            // label.
            return getmTypeId().equals("yt1001") ? "颗粒" : "饮片";
        }

        public void setmTypeId(String mTypeId) {
            this.mTypeId = mTypeId;
        }

        public String getmBrandId() {
            // An unset brand id reads as "bjhzy".
            return mBrandId == null ? "bjhzy" : mBrandId;
        }

        public String getmBrandName() {
            // Only "krt" selects the first brand label; any other id, including the "bjhzy"
            // default that a null field produces, selects the second.
            return getmBrandId().equals("krt") ? "康仁堂" : "北京好中医";
        }

        public void setmBrandId(String mBrandId) {
            this.mBrandId = mBrandId;
        }

        public String getUseage() {
            return useage == null ? "" : useage;
        }

        public void setUseage(String useage) {
            this.useage = useage;
        }

        @Override
        public String toString() {
            // Prints the raw fields, so unset values appear as null here even where the getters
            // would supply an empty string or a default id.
            return "DialecticalCFBean{" +
                    "herbals=" + herbals +
                    ", orderType='" + orderType + '\'' +
                    ", PhamacyId='" + PhamacyId + '\'' +
                    ", totaldosage='" + totaldosage + '\'' +
                    ", daydosage='" + daydosage + '\'' +
                    ", taketime='" + taketime + '\'' +
                    ", specialadvice='" + specialadvice + '\'' +
                    ", medicationtime='" + medicationtime + '\'' +
                    ", taboo='" + taboo + '\'' +
                    ", mTypeId='" + mTypeId + '\'' +
                    ", mBrandId='" + mBrandId + '\'' +
                    ", useage='" + useage + '\'' +
                    '}';
        }
    }
}
