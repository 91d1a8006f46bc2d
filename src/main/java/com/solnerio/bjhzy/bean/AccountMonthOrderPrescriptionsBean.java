/*
 * Represents a combined follow-up visit and prescription row in a month's details, and nests
 * further rows of the same type in its parameters list. It adds a prescription shape name and id,
 * prices and times to the shared detail fields. It also formats doctorprice as an amount string
 * with a plus sign in front.
 */
package com.solnerio.bjhzy.bean;

import com.solnerio.bjhzy.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 复诊和处方 二合一
 */

public class AccountMonthOrderPrescriptionsBean extends AccountMonthCommonDetailBean {

    private String prescriptionshape; // 处方标题
    private String prescriptionshapeid; // 处方编号
    private double totalprice; // 总金额
    private List<AccountMonthOrderPrescriptionsBean> parameters;
    private long createtime;
    private long paytime;
    private double doctorprice;

    public double getDoctorprice() {
        return doctorprice;
    }

    public void setDoctorprice(double doctorprice) {
        this.doctorprice = doctorprice;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }


    public String getPrescriptionshapeid() {

        return prescriptionshapeid == null ? "" : prescriptionshapeid;
    }

    // 返回的是 createtime
    public long getPaytime() {
        return createtime;
    }

    /**
     * The string always starts with "+ " and is built from doctorprice, not from totalprice.
     */
    public String getTotalPriceStr() {
        return "+ " + CommonUtils.getFormatTwoDecimalText(doctorprice);
    }

    public List<AccountMonthOrderPrescriptionsBean> getParameters() {

        // A null list yields a new empty list that is not stored in the field.
        return parameters == null ? new ArrayList<>() : parameters;
    }

    public String getPrescriptionTitle() {
        return prescriptionshape + "-" + patientname;
    }

}
