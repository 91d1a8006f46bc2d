/*
 * Carries one string naming the kind of refresh requested; set through the constructor or setter,
 * and it may be null.
 */
package com.solnerio.bjhzy.bean;

public class RefreshEvent {

    private String refreshtype;

    public String getRefreshtype() {
        return refreshtype;
    }

    public void setRefreshtype(String refreshtype) {
        this.refreshtype = refreshtype;
    }

    public RefreshEvent(String refreshtype) {
        this.refreshtype = refreshtype;
    }
}
