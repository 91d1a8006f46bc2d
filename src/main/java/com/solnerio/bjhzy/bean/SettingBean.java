/*
 * Holds a doctor's consultation settings and turns selected fields back into request maps. Getters
 * shield callers from nulls by returning "", and they turn the numeric flags, which are stored as
 * text, into ints that default to 0. Each generate method builds a fresh HashMap keyed by the
 * doctor id plus the fields for one setting. If doctorid is not set, the id entry in that map is
 * null.
 */
package com.solnerio.bjhzy.bean;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class SettingBean extends BaseJsonEntity {
    private String doctorname;
    private String doctorid;
    private String thagainpriceid;
    private String thagainprice;
    private String thagainisopen;
    private String setprice;
    private String thagainisopensurplus;
    private int openwelcome;//是否开启 开场白
    private String welcomemsg;//开场白消息
    private String thaskpriceid;//问诊费
    private String thaskprice;//问诊费

    public String getThaskprice() {
        return thaskprice ==  null? "" : thaskprice;
    }

    public void setThaskprice(String thaskprice) {
        this.thaskprice = thaskprice;
    }

    public String getThaskpriceid() {
        return thaskpriceid ==  null? "" : thaskpriceid;
    }

    public void setThaskpriceid(String thaskpriceid) {
        this.thaskpriceid = thaskpriceid;
    }
    public String getDoctorid() {
        return doctorid == null ? "" : doctorid;
    }
    public String getDoctorname() {
        return doctorname == null ? "" : doctorname;
    }

    public String getThagainpriceid() {
        return thagainpriceid == null ? "" : thagainpriceid;
    }

    public String getThagainprice() {
        return thagainprice == null ? "" : thagainprice;
    }

    /**
     * Null or empty text returns 0 before any parsing is tried; for example "1" yields 1, while "
     * 1" with a leading space fails to parse and also yields 0.
     */
    public Integer getThagainisopen() {
        if (TextUtils.isEmpty(thagainisopen)) {
            return 0;
        }
        // unparsable values count as 0
        int value = 0;
        try {
            value = Integer.parseInt(thagainisopen);
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Parses the same way as getThagainisopen but returns a primitive int.
     */
    public int getThagainisopensurplus() {
        if (TextUtils.isEmpty(thagainisopensurplus)) {
            return 0;
        }
        int value = 0;
        try {
            value = Integer.parseInt(thagainisopensurplus);
        } catch (Exception e) {
        }
        return value;
    }
    public String getSetprice() {
        return setprice == null ? "" : setprice;
    }

    public void setThagainpriceid(String thagainpriceid) {
        this.thagainpriceid = thagainpriceid;
    }

    public void setThagainprice(String thagainprice) {
        this.thagainprice = thagainprice;
    }

    /**
     * Takes an int but stores its decimal text, so generateopen sends a String such as "1" rather
     * than a number.
     */
    public void setThagainisopen(int thagainisopen) {
        this.thagainisopen = String.valueOf(thagainisopen);
    }

    public void setSetprice(String setprice) {
        this.setprice = setprice;
    }


    /**
     * True only for exactly 1; 0, 2 or any other value reads as off.
     */
    public boolean getOpenwelcome() {
        return openwelcome == 1 ? true : false;
    }

    public void setOpenwelcome(int openwelcome) {
        this.openwelcome = openwelcome;
    }

    public String getWelcomemsg() {
        return welcomemsg ==  null ? "" : welcomemsg;
    }

    public void setWelcomemsg(String welcomemsg) {
        this.welcomemsg = welcomemsg;
    }

    public void setDoctorid(String doctorid) {
        this.doctorid = doctorid;
    }
    /**
     * The value placed under the thagainprice key is thagainpriceid, not the thagainprice text.
     */
    public Map<String, Object> generate() {
        Map<String, Object> bean = new HashMap<>();
        bean.put("id",doctorid);
        bean.put("thagainprice",thagainpriceid);
        bean.put("setprice",setprice);
        return bean;
    }

    /**
     * Likewise sends thaskpriceid under the thaskprice key.
     */
    public Map<String, Object> generateask() {
        Map<String, Object> bean = new HashMap<>();
        bean.put("id",doctorid);
        bean.put("thaskprice",thaskpriceid);
        return bean;
    }

    public Map<String, Object> generateopen() {
        Map<String, Object> bean = new HashMap<>();
        bean.put("id",doctorid);
        bean.put("thagainisopen",thagainisopen);
        return bean;
    }

    /**
     * openwelcome goes in as an Integer, and welcomemsg goes in as stored, so it can be null here
     * even though getWelcomemsg returns "".
     */
    public Map<String,Object> generateForGreet(){
        Map<String,Object> bean = new HashMap<>();
        bean.put("id",doctorid);
        bean.put("openwelcome",openwelcome);
        bean.put("welcomemsg",welcomemsg);
        return bean;
    }

}
