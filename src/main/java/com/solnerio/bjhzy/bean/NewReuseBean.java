/*
 * Models the reuse-prescription response as a parameters object holding patient and order details
 * plus a list of prescription entries, each with its herb list and dispensing choices. The same
 * ParametersBean shape is also filled from another bean's JSON, so field names and types here must
 * stay matched with that source when either one changes. Three dosage-related counts are stored as
 * ints and set as ints, but their getters hand them back as text.
 */
package com.solnerio.bjhzy.bean;

import java.util.List;

/**
 * Reuse-prescription response. ParametersBean is also filled from the JSON of
 * OrderDetailBean.OrderprescriptioninfosBean, so the field names follow that bean.
 */
public class NewReuseBean extends BaseJsonEntity {
    /**
     * Null until set, and every prescription detail is reached only through this object, so a
     * response without it leaves nothing to read.
     */
    private ParametersBean parameters;

    public ParametersBean getParameters() {
        return parameters;
    }

    public void setParameters(ParametersBean parameters) {
        this.parameters = parameters;
    }

    public static class ParametersBean {
        private String orderstate;
        private String photoDrugPatientRemark;
        private String patientname;
        /**
         * An int at this level, while each prescription entry below keeps patientsex as a String,
         * so the same value has different types in the two places.
         */
        private int patientsex;
        private String patientage;
        private String arguedisease;
        private String doctorconclusion;
        /**
         * A primitive int, so a missing quantity reads as 0 rather than null.
         */
        private int quantity;
        /**
         * Each element is one prescription of the order; the getter returns the stored list
         * itself, which may be null.
         */
        private List<ReOrderprescriptioninfoBean> reOrderprescriptioninfo;

        /**
         * Sets no defaults, so Strings start null and numbers start at 0 until the setters fill
         * them.
         */
        public ParametersBean() {
        }

        public String getOrderstate() {
            return orderstate;
        }

        public void setOrderstate(String orderstate) {
            this.orderstate = orderstate;
        }

        public String getPhotoDrugPatientRemark() {
            return photoDrugPatientRemark;
        }

        public void setPhotoDrugPatientRemark(String photoDrugPatientRemark) {
            this.photoDrugPatientRemark = photoDrugPatientRemark;
        }

        public String getPatientname() {
            return patientname;
        }

        public void setPatientname(String patientname) {
            this.patientname = patientname;
        }

        public int getPatientsex() {
            return patientsex;
        }

        public void setPatientsex(int patientsex) {
            this.patientsex = patientsex;
        }

        public String getPatientage() {
            return patientage;
        }

        public void setPatientage(String patientage) {
            this.patientage = patientage;
        }

        public String getArguedisease() {
            return arguedisease;
        }

        public void setArguedisease(String arguedisease) {
            this.arguedisease = arguedisease;
        }

        public String getDoctorconclusion() {
            return doctorconclusion;
        }

        public void setDoctorconclusion(String doctorconclusion) {
            this.doctorconclusion = doctorconclusion;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public List<ReOrderprescriptioninfoBean> getReOrderprescriptioninfo() {
            return reOrderprescriptioninfo;
        }

        public void setReOrderprescriptioninfo(List<ReOrderprescriptioninfoBean> reOrderprescriptioninfo) {
            this.reOrderprescriptioninfo = reOrderprescriptioninfo;
        }

        public static class ReOrderprescriptioninfoBean {
            /**
             * Stored as an int but exposed as a String by its getter, so an unset value reads back
             * as "0", never null.
             */
            private int totaldosage;
            private int daydosage;
            private int taketime;
            /**
             * Herbs of this prescription, in the same Herbal type the other prescription beans
             * use.
             */
            private List<Herbal> ordermedicines;
            private String brandid;
            private String dosageformId;
            private String medicationtime;
            private String phamacyId;
            private String specialadvice;
            private String taboo;
            private String usage;
            /**
             * A double, so a missing value reads as 0.0.
             */
            private double proportions;
            private String prescriptionshape;
            private String patientname;
            private String patientsex;
            private String patientage;

            public ReOrderprescriptioninfoBean() {
            }

            /**
             * Returned as text because DialecticalBean.DialecticalCFBean stores dosages as Strings.
             */
            public String getTotaldosage() {
                // String.valueOf on an int cannot return null; for example, a total dosage of 7
                // gives "7" and an unset one gives "0".
                return String.valueOf(totaldosage);
            }

            /**
             * The int setter does not match the String getter, so code that copies this value from
             * getter to setter must first parse the text back into an int.
             */
            public void setTotaldosage(int totaldosage) {
                this.totaldosage = totaldosage;
            }

            public String getDaydosage() {
                // Converted the same way as the total dosage; for example, a daily dosage of 2
                // reads as "2".
                return String.valueOf(daydosage);
            }

            public void setDaydosage(int daydosage) {
                this.daydosage = daydosage;
            }

            public String getTaketime() {
                // Also turned into text, so an unset take time reads as "0".
                return String.valueOf(taketime);
            }

            public void setTaketime(int taketime) {
                this.taketime = taketime;
            }

            public List<Herbal> getOrdermedicines() {
                return ordermedicines;
            }

            public void setOrdermedicines(List<Herbal> ordermedicines) {
                this.ordermedicines = ordermedicines;
            }

            public String getBrandid() {
                return brandid;
            }

            public void setBrandid(String brandid) {
                this.brandid = brandid;
            }

            public String getDosageformId() {
                return dosageformId;
            }

            public void setDosageformId(String dosageformId) {
                this.dosageformId = dosageformId;
            }

            public String getMedicationtime() {
                return medicationtime;
            }

            public void setMedicationtime(String medicationtime) {
                this.medicationtime = medicationtime;
            }

            public String getPhamacyId() {
                return phamacyId;
            }

            public void setPhamacyId(String phamacyId) {
                this.phamacyId = phamacyId;
            }

            public String getSpecialadvice() {
                return specialadvice;
            }

            public void setSpecialadvice(String specialadvice) {
                this.specialadvice = specialadvice;
            }

            public String getTaboo() {
                return taboo;
            }

            public void setTaboo(String taboo) {
                this.taboo = taboo;
            }

            public String getUsage() {
                return usage;
            }

            public void setUsage(String usage) {
                this.usage = usage;
            }

            public double getProportions() {
                return proportions;
            }

            public void setProportions(double proportions) {
                this.proportions = proportions;
            }

            public String getPrescriptionshape() {
                return prescriptionshape;
            }

            public void setPrescriptionshape(String prescriptionshape) {
                this.prescriptionshape = prescriptionshape;
            }

            public String getPatientname() {
                return patientname;
            }

            public void setPatientname(String patientname) {
                this.patientname = patientname;
            }

            public String getPatientsex() {
                return patientsex;
            }

            public void setPatientsex(String patientsex) {
                this.patientsex = patientsex;
            }

            public String getPatientage() {
                return patientage;
            }

            public void setPatientage(String patientage) {
                this.patientage = patientage;
            }
        }
    }
}
