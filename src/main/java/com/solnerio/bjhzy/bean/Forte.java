/*
 * Holds a selectable speciality name. It starts unselected, and getName returns "" for null.
 */
package com.solnerio.bjhzy.bean;

public class Forte {
    private boolean isChoose;
    private String name;

    public Forte(String name) {
        this.name = name;
        this.isChoose = false;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }
}
