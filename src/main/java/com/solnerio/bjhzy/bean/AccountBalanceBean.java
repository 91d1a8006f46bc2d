/*
 * Holds a wallet summary: the current balance, the running totals earned, given out and withdrawn,
 * the doctor's name, phone and code, and a linked bank card object. Amounts stay raw doubles, and
 * the string getters turn null into an empty string so callers can bind them without checks.
 */
package com.solnerio.bjhzy.bean;

/**
 * 钱包余额实体类
 */
public class AccountBalanceBean extends BaseJsonEntity {

    private double accountbalance;
    private double totalmoney;
    private double totalgiveout;
    private double totalwithdraw;
    private String doctorname;
    private String telephone;
    /**
     * This is the only field with a setter, so callers can replace the card after the bean is
     * built; its getter returns it as it is, which may be null.
     */
    private BankCardBean doctoraccountinfo;
    private String doctorcode;

    public double getAccountbalance() {
        return accountbalance;
    }

    public double getTotalmoney() {
        return totalmoney;
    }

    public double getTotalgiveout() {
        return totalgiveout;
    }

    public double getTotalwithdraw() {
        return totalwithdraw;
    }

    public BankCardBean getDoctoraccountinfo() {
        return doctoraccountinfo;
    }

    public void setDoctoraccountinfo(BankCardBean doctoraccountinfo) {
        this.doctoraccountinfo = doctoraccountinfo;
    }

    public String getDoctorname() {

        return doctorname == null ? "" : doctorname;
    }

    public String getTelephone() {

        return telephone == null ? "" : telephone;
    }

    public String getDoctorcode() {

        return doctorcode == null ? "" : doctorcode;
    }
}
