/*
 * A Serializable record of the dosage, take-time, usage and related text for one entry, keyed by
 * the int cfindex. All six fields are public and also have getters and setters, so code may read
 * or write them either way. The only constructor sets every field, and toString prints them all
 * for logging.
 */
package com.solnerio.bjhzy.bean;

import java.io.Serializable;

public class OtherCFBean implements Serializable {
    /**
     * The only numeric field; no range is checked, and Java deserialization restores it without
     * calling the constructor.
     */
    public int cfindex;
    public String daydosage;
    public String taketime;
    public String useage;
    public String specialtxt;
    public String fysjStr;

    public String getDaydosage() {
        return daydosage;
    }

    @Override
    public String toString() {
        // cfindex is printed without quotes and each String field is quoted, so a null field shows
        // as 'null' inside the quotes.
        return "OtherCFBean{" +
                "cfindex=" + cfindex +
                ", daydosage='" + daydosage + '\'' +
                ", taketime='" + taketime + '\'' +
                ", useage='" + useage + '\'' +
                ", specialtxt='" + specialtxt + '\'' +
                ", fysjStr='" + fysjStr + '\'' +
                '}';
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

    public String getUseage() {
        return useage;
    }

    public void setUseage(String useage) {
        this.useage = useage;
    }

    public String getSpecialtxt() {
        return specialtxt;
    }

    public void setSpecialtxt(String specialtxt) {
        this.specialtxt = specialtxt;
    }

    public String getfysjStr() {
        return fysjStr;
    }

    public void setfysjStr(String fysjStr) {
        this.fysjStr = fysjStr;
    }

    /**
     * There is no no-arg constructor, so code that creates instances must supply all six values in
     * this order.
     */
    public OtherCFBean(int cfindex, String daydosage, String taketime, String useage, String specialtxt, String fysjStr) {
        this.cfindex = cfindex;
        this.daydosage = daydosage;
        this.taketime = taketime;
        this.useage = useage;
        this.specialtxt = specialtxt;
        this.fysjStr = fysjStr;
    }

    public int getCfindex() {
        return cfindex;
    }

    public void setCfindex(int cfindex) {
        this.cfindex = cfindex;
    }
}
