/*
 * Wraps a response whose parameters field Gson may have parsed either into a map (a JSON object)
 * or into a string, and getParameters hands back JSON text in both cases. The inner
 * PhotoPrescribeFinishOrderBean holds an order's ids, patient info and a stats flag. Its string
 * getters turn null into "".
 */
package com.solnerio.bjhzy.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.io.Serializable;

public class PhotoPrescribeJsonBean extends BaseJsonEntity {

    private Object parameters;

    public String getParameters() {
        // Gson maps a JSON object in an Object-typed field to LinkedTreeMap, so re-serializing
        // gives JSON text again; any other value must be a String or null, and null comes back as
        // null.
        if(parameters instanceof LinkedTreeMap) {
            return new Gson().toJson(parameters);
        } else {
            return (String)parameters;
        }
    }

    public class PhotoPrescribeFinishOrderBean implements Serializable {
        private String orderprescriptioninfoid;
        private PatientInfoBean patientinfo;
        private String orderid;
        private String stats;

        public String getOrderprescriptioninfoid() {
            return orderprescriptioninfoid == null ? "" : orderprescriptioninfoid;
        }

        public void setOrderprescriptioninfoid(String orderprescriptioninfoid) {
            this.orderprescriptioninfoid = orderprescriptioninfoid;
        }

        public String getOrderid() {
            return orderid == null ? "" : orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        /**
         * True only when stats is exactly "1"; null, "" or any other text gives false.
         */
        public boolean isExistPatient() {
            if (TextUtils.equals("1", stats)) {
                return true;
            } else {
                return false;
            }
        }

        public void setStats(String stats) {
            this.stats = stats;
        }

        public PatientInfoBean getPatientinfo() {
            return patientinfo;
        }

        public void setPatientinfo(PatientInfoBean patientinfo) {
            this.patientinfo = patientinfo;
        }
    }
}
