/*
 * Wraps a single istype string; the class only stores it and applies no checks or meaning.
 */
package com.solnerio.bjhzy.bean;

/**
 * 处方Edit界面 处理剂量 和     每次水煎服用全部胶囊
 */
public class WZDSFDEvent {
    private String istype;

    public WZDSFDEvent(String istype) {
        this.istype = istype;
    }

    public String getIstype() {
        return istype;
    }

    public void setIstype(String istype) {
        this.istype = istype;
    }
}
