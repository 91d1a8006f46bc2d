/*
 * Holds an invited colleague's name, phone and confirmation state, and turns them into display
 * text.
 */
package com.solnerio.bjhzy.bean;

import com.solnerio.bjhzy.util.CommonUtils;

import java.io.Serializable;

/**
 * 被邀请同事实体
 */
public class InvitedColleageBean implements Serializable {

    private String doctorname;//医生名
    private String telephone;//手机号
    private String confirmstate;//1已认证 2待认证 3未认证

    /**
     * A null name or phone is left out; the phone goes through CommonUtils.getStarText with 3 and
     * 4, and both null gives "".
     */
    public String colleageInfo() {
        String name = "";
        if (doctorname != null) {
            name = doctorname + " ";
        }
        if (telephone != null) {
            name = name + CommonUtils.getStarText(telephone, 3, 4);
        }
        return name;
    }

    /**
     * Maps the codes "1", "2" and "3" to their three status labels; null or any other code yields
     * "".
     */
    public String confirmstateName() {
        if (confirmstate == null)
            return "";

        if (confirmstate.equals("1")) {
            return "已认证";
        } else if (confirmstate.equals("2")) {
            return "待认证";
        } else if (confirmstate.equals("3")) {
            return "未认证";
        }
        return "";
    }
}
