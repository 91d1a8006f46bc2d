/*
 * Gson target for the monthly income list: it adds the parameters array to the inherited result
 * and message. Each entry holds a month label and two amounts as doubles. Absent amounts stay 0.0.
 */
package com.solnerio.bjhzy.bean;

import java.util.List;

/**
 * Monthly income list: {"result":int,"message":str,"parameters":[{"month","inquiryorderamount","prescriptionorderamount"}]}.
 */
public class AccountMonthncomeBean extends BaseJsonEntity {
    /**
     * Null when the reply has no parameters key; check it before iterating.
     */
    private List<ParametersBean> parameters;

    public List<ParametersBean> getParameters() {
        return parameters;
    }

    public void setParameters(List<ParametersBean> parameters) {
        this.parameters = parameters;
    }

    public static class ParametersBean {
        private String month;
        private double inquiryorderamount;
        private double prescriptionorderamount;

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public double getInquiryorderamount() {
            return inquiryorderamount;
        }

        public void setInquiryorderamount(double inquiryorderamount) {
            this.inquiryorderamount = inquiryorderamount;
        }

        public double getPrescriptionorderamount() {
            return prescriptionorderamount;
        }

        public void setPrescriptionorderamount(double prescriptionorderamount) {
            this.prescriptionorderamount = prescriptionorderamount;
        }
    }
}
