/*
 * Holds a response whose parameters carry patient info and a reusable prescription. getParameters
 * turns the raw value into an Inner object.
 */
package com.solnerio.bjhzy.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

public class FastPrescribeBean extends BaseJsonEntity {
    private Object parameters;

    public class Inner{
        private PatientInfoBean patientinfo;
        private DialecticalReusePrescribeBean orderprescriptioninfo;

        public DialecticalReusePrescribeBean getOrderprescriptioninfo() {
            return orderprescriptioninfo;
        }

        public PatientInfoBean getPatientinfo() {
            return patientinfo;
        }
    }

    public Inner getParameters() {
        // A map-typed value from Gson is first turned back into JSON text. Any other value is cast
        // to String. Null or empty text gives null, and each call parses a new Inner, so changes
        // to it are not stored.
        String s = parameters instanceof LinkedTreeMap ? new Gson().toJson(parameters) : (String) parameters;
        return TextUtils.isEmpty(s) ? null : new Gson().fromJson(s, Inner.class);
    }
}
