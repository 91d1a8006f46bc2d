/*
 * Holds one bank card record for a doctor. Getters map null to empty strings. setRequiredField
 * fills the identity and phone fields from its arguments only where they are blank. getEmptyHint
 * then checks the fields in a fixed order and returns the message for the first missing value, or
 * null when every check passes.
 */
package com.solnerio.bjhzy.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 银行卡信息
 * */
public class BankCardBean extends BaseJsonEntity implements Serializable {

    private String id; //	主键	string
    private String doctorid; //	医生id	string
    private String idcode; //	身份证号	string
    private String bankname; //	银行	string
    private String bankaccount; //	银行账号	string
    private String openbank; //	开户行	string
    private String bankaddress; //	开户地	string
    private String telephone; //	联系电话	string
    private String doctorname;
    private String bankurl; //logo
    private String itemcode;


    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDoctorid() {
        return doctorid == null ? "" : doctorid;
    }

    public void setDoctorid(String doctorid) {
        this.doctorid = doctorid;
    }

    public String getIdcode() {
        return idcode == null ? "" : idcode;
    }

    public void setIdcode(String idcode) {
        this.idcode = idcode;
    }

    public String getBankname() {
        return bankname == null ? "" : bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getBankaccount() {
        return bankaccount == null ? "" : bankaccount;
    }

    public void setBankaccount(String bankaccount) {
        this.bankaccount = bankaccount;
    }

    public String getOpenbank() {
        return openbank == null ? "" : openbank;
    }

    public void setOpenbank(String openbank) {
        this.openbank = openbank;
    }

    public String getBankaddress() {
        return bankaddress == null ? "" : bankaddress;
    }

    public void setBankaddress(String bankaddress) {
        this.bankaddress = bankaddress;
    }

    public String getTelephone() {
        return telephone == null ? "" : telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getDoctorname() {
        return doctorname == null ? "" : doctorname;
    }

    public void setDoctorname(String doctorname) {
        this.doctorname = doctorname;
    }

    public String getBankurl() {
        return bankurl == null ? "" : bankurl;
    }

    public void setBankurl(String bankurl) {
        this.bankurl = bankurl;
    }

    public String getItemcode() {
        return itemcode == null ? "" : itemcode;
    }

    public void setItemcode(String itemcode) {
        this.itemcode = itemcode;
    }

    /**
     * Each field is set only when it is null or empty and the matching argument is not, so
     * existing values win. Example: an idcode of "" with an idCode of "X" becomes "X", while a
     * stored doctorname is kept whatever is passed. The telephone parameter shadows the field,
     * hence this.telephone on the left.
     */
    public void setRequiredField(String idCode, String doctorId, String doctorName, String telephone) {
        if (TextUtils.isEmpty(this.idcode) && !TextUtils.isEmpty(idCode)) this.idcode = idCode;
        if (TextUtils.isEmpty(this.doctorid) && !TextUtils.isEmpty(doctorId)) this.doctorid = doctorId;
        if (TextUtils.isEmpty(this.doctorname) && !TextUtils.isEmpty(doctorName)) this.doctorname = doctorName;
        if (TextUtils.isEmpty(this.telephone) && !TextUtils.isEmpty(telephone)) this.telephone = telephone;
    }

    /**
     * Checks run in this order and stop at the first failure, so the doctor id check comes before
     * all others, and null means every check passed. The bank counts as chosen only when both
     * bankname and itemcode are set.
     */
    public String getEmptyHint() {
        if (TextUtils.isEmpty(doctorid)) return "账户未认证";
        if (TextUtils.isEmpty(doctorname)) return "请填写持卡人";
        if (TextUtils.isEmpty(idcode)) return "请输入持卡人身份证号";
        if (TextUtils.isEmpty(bankname) || TextUtils.isEmpty(itemcode)) return "请选择银行";
        if (TextUtils.isEmpty(bankaccount)) return "请输入银行卡号";
        if (TextUtils.isEmpty(openbank)) return "请输入开户行";
        if (TextUtils.isEmpty(bankaddress)) return "请选择开户地";
        // Only length is checked: "1380013", with 7 characters, fails, while any text of 11 or
        // more characters passes, digits or not.
        if (TextUtils.isEmpty(telephone) || telephone.length() < 11) return "请输入正确手机号";
        return null;
    }
}
