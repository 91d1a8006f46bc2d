/*
 * Holds a snapshot of device and app details tied to a user id, and is marked Serializable so it
 * can be written out as a whole. The constructor takes the descriptive strings and stamps the
 * creation time. String getters replace null with an empty string, so readers never see null text.
 */
package com.solnerio.bjhzy.bean;

import java.io.Serializable;

/**
 * 设备信息bean
 */
public class DeviceInfoBean implements Serializable {
    private String userid;
    /**
     * Fixed at 2, with a getter but no setter, so every instance reports the same user type.
     */
    private int usertype = 2;
    private String location;
    private String appversion;
    private String brand;
    private String deviceid;
    private String phonemodel;
    private String simoperator;
    private String systemversion;
    /**
     * Like usertype, this has no setter and stays "android" for every instance.
     */
    private String system = "android";
    /**
     * Milliseconds since the epoch, taken from the wall clock at construction unless setDevicetime
     * overwrites it.
     */
    private long devicetime;

    public DeviceInfoBean(String userid, String location, String appversion, String brand, String deviceid, String phonemodel, String simoperator, String systemversion) {
        this.userid = userid;
        this.location = location;
        this.appversion = appversion;
        this.brand = brand;
        this.deviceid = deviceid;
        this.phonemodel = phonemodel;
        this.simoperator = simoperator;
        this.systemversion = systemversion;
        // Stamped here, so two beans built for the same device differ in this field; call
        // setDevicetime to force a chosen time.
        this.devicetime = System.currentTimeMillis();
    }

    public String getUserid() {
        // Null becomes an empty string; the same rule holds for every String getter in this class.
        return userid == null ? "" : userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getUsertype() {
        return usertype;
    }

    public String getLocation() {
        return location == null ? "" : location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAppversion() {
        return appversion == null ? "" : appversion;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public String getBrand() {
        return brand == null ? "" : brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getDeviceid() {
        return deviceid == null ? "" : deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getPhonemodel() {
        return phonemodel == null ? "" : phonemodel;
    }

    public void setPhonemodel(String phonemodel) {
        this.phonemodel = phonemodel;
    }

    public String getSimoperator() {
        return simoperator == null ? "" : simoperator;
    }

    public void setSimoperator(String simoperator) {
        this.simoperator = simoperator;
    }

    public String getSystemversion() {
        return systemversion == null ? "" : systemversion;
    }

    public void setSystemversion(String systemversion) {
        this.systemversion = systemversion;
    }

    public String getSystem() {
        return system == null ? "" : system;
    }

    public long getDevicetime() {
        return devicetime;
    }

    public void setDevicetime(long devicetime) {
        this.devicetime = devicetime;
    }
}
