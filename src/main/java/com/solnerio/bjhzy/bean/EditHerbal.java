/*
 * Pairs a Herbal with an int operation status. The one-argument constructor leaves the status at
 * 0.
 */
package com.solnerio.bjhzy.bean;

public class EditHerbal {
    private Herbal mHerbal;
    private int operateStatus;

    public EditHerbal(Herbal mHerbal) {
        this.mHerbal = mHerbal;
    }

    public EditHerbal(int operateStatus, Herbal mHerbal) {
        this.operateStatus = operateStatus;
        this.mHerbal = mHerbal;
    }

    public Herbal getmHerbal() {
        return mHerbal;
    }

    public void setmHerbal(Herbal mHerbal) {
        this.mHerbal = mHerbal;
    }

    public int getOperateStatus() {
        return operateStatus;
    }

    public void setOperateStatus(int operateStatus) {
        this.operateStatus = operateStatus;
    }
}
