/*
 * Holds one decoction option as a code and a name, both fixed at construction, with getters that
 * return an empty string for null.
 */
package com.solnerio.bjhzy.bean;

public class Decoction {

    /**
     * itemname : 代煎
     * itemcode : 99
     */

    private String itemname;
    private String itemcode;

    /**
     * Takes itemcode first and itemname second, the reverse of the field order.
     */
    public Decoction(String itemcode, String itemname) {
        this.itemname = itemname;
        this.itemcode = itemcode;
    }

    public String getItemName() {
        if (itemname == null) {
            return "";
        } else {
            return itemname;
        }
    }

    public String getItemCode() {

        if (itemcode == null) {
            return "";
        } else {
            return itemcode;
        }
    }

}
