/*
 * A mutable parameter holder for one prescription order: the dosage and instruction values as
 * strings and the herb list as a List of Herbal. The constructor fills every field except
 * generationfry, which stays null until setGenerationfry is called. No method checks or converts
 * any value, so callers must supply well-formed strings themselves.
 */
package com.solnerio.bjhzy.bean;

import java.util.List;

public class OrderListParam {
    /**
     * Not among the constructor's parameters, so every new instance starts with this field null.
     */
    private String generationfry;
    private String usage;//用法
    private String phamacyId;
    private String dosageformId;
    private String brandid;//品牌id
    private String prescriptionid;//处方id
    private String proportions;//剂量比例
    private String specialadvice;//特别说明
    private String taboo;//忌口
    private String decoctionren;
    private String medicationtime;//服药时间
    private String totaldosage;
    private String daydosage;
    private String taketime;
    /**
     * Holds whatever list reference the constructor or setter receives; it can be null, and
     * nothing copies it.
     */
    private List<Herbal> orderMedicineParam;

    /**
     *
     * @param usage 用法
     * @param prescriptionid  处方id
     * @param taboo 忌口
     */
    public OrderListParam(String usage, String phamacyId, String dosageformId, String brandid, String prescriptionid,
                          String proportions, String specialadvice, String taboo, String decoctionren,
                          String medicationtime, String totaldosage, String daydosage, String taketime, List<Herbal> orderMedicineParam) {
        // Fourteen positional parameters, thirteen of them Strings, so swapping two arguments
        // still compiles; the order of the arguments must match this signature exactly.
        this.usage = usage;
        this.phamacyId = phamacyId;
        this.dosageformId = dosageformId;
        this.brandid = brandid;
        this.prescriptionid = prescriptionid;
        this.proportions = proportions;
        this.specialadvice = specialadvice;
        this.taboo = taboo;
        this.decoctionren = decoctionren;
        this.medicationtime = medicationtime;
        this.totaldosage = totaldosage;
        this.daydosage = daydosage;
        this.taketime = taketime;
        // Stores the caller's list object itself, so later edits to that list are seen through
        // getOrderMedicineParam.
        this.orderMedicineParam = orderMedicineParam;
    }

    public String getUsage() {
        return usage;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public String getPhamacyId() {
        return phamacyId;
    }

    public void setPhamacyId(String phamacyId) {
        this.phamacyId = phamacyId;
    }

    public String getDosageformId() {
        return dosageformId;
    }

    public void setDosageformId(String dosageformId) {
        this.dosageformId = dosageformId;
    }

    public String getBrandid() {
        return brandid;
    }

    public void setBrandid(String brandid) {
        this.brandid = brandid;
    }

    public String getPrescriptionid() {
        return prescriptionid;
    }

    public void setPrescriptionid(String prescriptionid) {
        this.prescriptionid = prescriptionid;
    }

    public String getProportions() {
        return proportions;
    }

    public void setProportions(String proportions) {
        this.proportions = proportions;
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

    public String getDecoctionren() {
        return decoctionren;
    }

    public void setDecoctionren(String decoctionren) {
        this.decoctionren = decoctionren;
    }

    public String getMedicationtime() {
        return medicationtime;
    }

    public void setMedicationtime(String medicationtime) {
        this.medicationtime = medicationtime;
    }

    /**
     * Returns null unless setGenerationfry was called, because no constructor path assigns this
     * field.
     */
    public String getGenerationfry() {
        return generationfry;
    }

    public void setGenerationfry(String generationfry) {
        this.generationfry = generationfry;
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

    /**
     * Returns the stored list itself, or null, so callers should check for null before iterating.
     */
    public List<Herbal> getOrderMedicineParam() {
        return orderMedicineParam;
    }

    public void setOrderMedicineParam(List<Herbal> orderMedicineParam) {
        this.orderMedicineParam = orderMedicineParam;
    }
}
