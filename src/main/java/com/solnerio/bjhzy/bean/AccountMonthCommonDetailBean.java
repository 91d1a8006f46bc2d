/*
 * Serves as the shared base for monthly detail rows: a total, a patient name, order and case
 * codes, an income or expense flag and a preformatted amount string. The fields are protected so
 * that subclasses can fill moneyType and showMoney while they build their titles, and the string
 * getters return an empty string in place of null.
 */
package com.solnerio.bjhzy.bean;

public class AccountMonthCommonDetailBean extends BaseJsonEntity {


    protected double totalmoney;
    protected String patientname;//患者名字
    protected String orderid;
    protected int moneyType;//标记为收入还是支出  1 是收入  2是支出
    protected String showMoney;//金额显示

    public String getOrderid() {
        return casecode == null ? "" : casecode;
    }

    protected String casecode;

    public String getPatientname() {
        return patientname == null ? "" : patientname;
    }

    public void setPatientname(String patientname) {
        this.patientname = patientname;
    }

    public String getShowMoney() {

        return showMoney == null ? "" : showMoney;
    }

    public void setShowMoney(String showMoney) {
        this.showMoney = showMoney;
    }

    public int getMoneyType() {
        return moneyType;
    }

    public void setMoneyType(int moneyType) {
        this.moneyType = moneyType;
    }

    public double getTotalmoney() {
        return totalmoney;
    }

    public void setTotalmoney(double totalmoney) {
        this.totalmoney = totalmoney;
    }
}
