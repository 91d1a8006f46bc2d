/*
 * Carries a message string and an onbackcode string, both given to the single constructor and
 * replaceable through setters; the getters return null unchanged.
 */
package com.solnerio.bjhzy.bean;

public class SearchOneEvent {
    private String message;
    private String onbackcode;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getOnbackcode() {
        return onbackcode;
    }

    public void setOnbackcode(String onbackcode) {
        this.onbackcode = onbackcode;
    }

    public SearchOneEvent(String message, String onbackcode) {
        this.message = message;
        this.onbackcode = onbackcode;
    }

}
