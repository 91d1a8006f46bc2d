/*
 * Holds one institution business item. getMedicineState falls back to "中药饮片" when itemname is
 * null, and getMedicineStateId falls back to "2" when itemcode is null.
 */
package com.solnerio.bjhzy.bean;

import java.io.Serializable;

/**
 * 当前机构关联的业务变更
 */
public class MedicineState implements Serializable {

    private String id;
    private String businessstate;
    private String state;
    private String sortcode;
    private String createby;
    private String createtime;
    private String updateby;
    private String updatetime;
    private String itemcode;
    private String itemname;

    public String getMedicineState() {
        return itemname == null ? "中药饮片" : itemname;
    }

    public String getMedicineStateId() {
        return itemcode == null ? "2" : itemcode;
    }
}
