/*
 * Carries one month's wallet figures (money in, given out and withdrawn) with a month label, a
 * status and two ids, as an entry of a paged result typed on this class. Only the three amounts
 * and the month have setters, so these are the fields that can be filled in locally; the ids and
 * the status have getters only. Each string getter returns an empty string in place of null.
 */
package com.solnerio.bjhzy.bean;

public class AccountBalanceFlowBean extends BasePageJsonEntity<AccountBalanceFlowBean> {

    private String id;
    private String doctorid;
    private double monthmoney;
    private double monthgiveout;
    private double monthwithdraw;
    private String month;
    private String status;

    public void setMonthmoney(double monthmoney) {
        this.monthmoney = monthmoney;
    }

    public void setMonthgiveout(double monthgiveout) {
        this.monthgiveout = monthgiveout;
    }

    public void setMonthwithdraw(double monthwithdraw) {
        this.monthwithdraw = monthwithdraw;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getId() {

        return id == null ? "" : id;
    }

    public String getDoctorid() {
        return doctorid == null ? "" : doctorid;
    }

    public double getMonthmoney() {
        return monthmoney;
    }

    public double getMonthgiveout() {
        return monthgiveout;
    }

    public double getMonthwithdraw() {
        return monthwithdraw;
    }

    public String getMonth() {

        return month == null ? "" : month;
    }

    public String getStatus() {

        return status == null ? "" : status;
    }
}
