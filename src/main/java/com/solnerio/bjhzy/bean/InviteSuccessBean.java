/*
 * Holds a colleague invitation reward with display helpers for the colleague and the amount.
 */
package com.solnerio.bjhzy.bean;

import com.solnerio.bjhzy.util.CommonUtils;

import java.io.Serializable;

/**
 * 邀请同事成功的实体
 */
public class InviteSuccessBean implements Serializable{

    private String doctorname;//医生名
    private String telephone;//手机号
    private String thismoney;//奖励

    /**
     * Joins the name and a space with the phone passed through CommonUtils.getStarText with 3 and
     * 4; null parts are skipped, so both null gives "".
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

    //奖励金额
    public String getThismoney() {
        return thismoney + "元";
    }
}
