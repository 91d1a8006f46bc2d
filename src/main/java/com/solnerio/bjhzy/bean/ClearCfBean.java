/*
 * Pairs a position, pos, with the isUpdata flag. Both fields are public, so they can be read or
 * changed directly as well as through the accessors and the two-argument constructor.
 */
package com.solnerio.bjhzy.bean;

public class ClearCfBean {

    /**
     *是否更新
     */
    public boolean isUpdata;

    public int pos;

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public boolean isUpdata() {
        return isUpdata;
    }

    public void setUpdata(boolean updata) {
        isUpdata = updata;
    }

    @Override
    public String toString() {
        return "ClearCfBean{" +
                "pos=" + pos+
                ", isUpdata=" + isUpdata +
                '}';
    }

    public ClearCfBean(int pos, boolean isUpdata) {
        this.pos = pos;
        this.isUpdata = isUpdata;
    }
}
