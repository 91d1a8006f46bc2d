/*
 * Serializable set of query conditions holding a doctor id, a getclassical value and a shortcut
 * flag, with getters that turn null into "".
 */
package com.solnerio.bjhzy.bean;

import java.io.Serializable;

public class TNPCondition implements Serializable {
    private String doctorid;
    private String getclassical;
    private String shortcut; //是否属于快捷用药列表

    public TNPCondition() {
    }

    /**
     * Leaves shortcut unset, so getShortcut returns "" until setShortcut is called.
     */
    public TNPCondition(String doctorid, String getclassical) {
        this.doctorid = doctorid;
        this.getclassical = getclassical;
    }

    public String getDoctorid() {
        return doctorid == null ? "" : doctorid;
    }

    public void setDoctorid(String doctorid) {
        this.doctorid = doctorid;
    }

    public String getGetclassical() {
        return getclassical == null ? "" : getclassical;
    }

    public void setGetclassical(String getclassical) {
        this.getclassical = getclassical;
    }

    public String getShortcut() {
        return shortcut ==  null ? "" : shortcut;
    }

    public void setShortcut(String shortcut) {
        this.shortcut = shortcut;
    }
}
