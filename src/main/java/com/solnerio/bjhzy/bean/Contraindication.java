/*
 * Holds one named, coded item plus a checked flag that neither constructor sets, so it starts
 * false. The one-argument constructor sets only itemname and leaves itemcode null until
 * setItemCode runs, though getItemCode still returns an empty string for it.
 */
package com.solnerio.bjhzy.bean;

import java.io.Serializable;

public class Contraindication implements Serializable {

    private boolean isChecked;

    private String itemname;
    private String itemcode;

    public Contraindication() {
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public Contraindication(String itemname) {
       this.itemname = itemname;
    }

    public String getItemCode() {
        if (itemcode==null){
            return "";
        }else {
            return itemcode;
        }
    }

    public void setItemCode(String itemcode) {
        this.itemcode = itemcode;
    }

    public String getItemName() {
        if (itemname==null){
            return "";
        }else {
            return itemname;
        }
    }

    public void setItemName(String itemname) {
        this.itemname = itemname;
    }
}
