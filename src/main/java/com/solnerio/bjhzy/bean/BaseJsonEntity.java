/*
 * Gson fills these fields by name and leaves absent ones at their defaults. A reply without result
 * therefore reads as 0, which screens testing result == 0 take as success, and message stays null.
 */
package com.solnerio.bjhzy.bean;

/**
 * Common response envelope: {"result":int,"message":str,"action":str,"detail":str}.
 * The fields are protected because subclasses such as DoctorBean read them directly.
 */
public class BaseJsonEntity {
    protected int result;
    protected String message;
    protected String action;
    protected String detail;

    public BaseJsonEntity() {
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
