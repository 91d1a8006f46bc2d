/*
 * Pairs an activity name with a show flag. The only constructor sets both, and the setters can
 * change them later.
 */
package com.solnerio.bjhzy.bean;

/**
 * 打开别人的mqtt 关闭自己的弹框
 */
public class showDialog {

    private String activityName;
    private boolean isShow;

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public showDialog(String activityName, boolean isShow) {
        this.activityName = activityName;
        this.isShow = isShow;
    }
}
