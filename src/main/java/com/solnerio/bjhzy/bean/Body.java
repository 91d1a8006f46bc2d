/*
 * Holds one key/value pair, such as paytype with INSURANCE in the field notes; it has no setters
 * or constructor, and both getters turn null into an empty string.
 */
package com.solnerio.bjhzy.bean;

public class Body {

    /**
     * key : paytype
     * value : INSURANCE
     */

    private String key;
    private String value;

    public String getKey() {
        if (key==null){
            return "";
        }else {
            return key;
        }
    }


    public String getValue() {
        if (value==null){
            return "";
        }else {
            return value;
        }
    }

}
