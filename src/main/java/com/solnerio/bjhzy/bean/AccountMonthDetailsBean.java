/*
 * Models one wallet transaction of a month, and also a container whose parameters list nests
 * further rows of the same type. getBusinessTypeTitle maps the business type code to a Chinese
 * label and adds the patient name when there is one. In the same call it sets the inherited
 * moneyType and showMoney: codes 6 and 7 count as expense and the rest as income. Callers must
 * therefore call it before they read those two fields, or the fields keep their earlier values.
 */
package com.solnerio.bjhzy.bean;

import android.text.TextUtils;

import com.solnerio.bjhzy.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class AccountMonthDetailsBean extends AccountMonthCommonDetailBean {

    private List<AccountMonthDetailsBean> parameters;

    private String businesstype;//业务类型
    private long createtime;
    private String userid;
    private double thismoney;//金额

    private String businessTypeTitle;//区别业务的类型标题显示

    public double getThismoney() {
        return thismoney;
    }

    public long getCreatetime() {
        return createtime;
    }


    /**
     * Example: businesstype "7" with patientname "张三" gives the title "微信提现-张三", moneyType 2, and
     * showMoney made of "- " plus the formatted thismoney. A null or unlisted code matches no
     * case, so the title stays whatever an earlier call left, or empty if there was none.
     */
    public String getBusinessTypeTitle() {

        // The suffix stays empty when the patient name is null or empty, so no bare dash is added
        // to the title.
        String suffix = "";
        if (!TextUtils.isEmpty(patientname)) {
            suffix = "-" + patientname;
        }
        switch (businesstype == null ? "" : businesstype) {
            case "2":
                businessTypeTitle = "复诊" + suffix;
                moneyType = 1;
                showMoney = "+ " + CommonUtils.getFormatTwoDecimalText(thismoney);
                break;
            case "4":
                businessTypeTitle = "复诊" + suffix;
                moneyType = 1;
                showMoney = "+ " + CommonUtils.getFormatTwoDecimalText(thismoney);
                break;
            case "5":
                businessTypeTitle = "药方" + suffix;
                moneyType = 1;
                showMoney = "+ " + CommonUtils.getFormatTwoDecimalText(thismoney);
                break;
            case "7":
                businessTypeTitle = "微信提现" + suffix;
                moneyType = 2;
                showMoney = "- " + CommonUtils.getFormatTwoDecimalText(thismoney);
                break;
            case "6":
                businessTypeTitle = "银行卡提现" + suffix;
                moneyType = 2;
                showMoney = "- " + CommonUtils.getFormatTwoDecimalText(thismoney);
                break;
            case "8":
                businessTypeTitle = "红包退回" + suffix;
                moneyType = 1;
                showMoney = "+ " + CommonUtils.getFormatTwoDecimalText(thismoney);
                break;
            case "20":
                businessTypeTitle = "邀请奖励" + suffix;
                moneyType = 1;
                showMoney = "+ " + CommonUtils.getFormatTwoDecimalText(thismoney);
                break;
            case "22":
                businessTypeTitle = "诊金费" + suffix;
                moneyType = 1;
                showMoney = "+ " + CommonUtils.getFormatTwoDecimalText(thismoney);
                break;
        }

        return businessTypeTitle == null ? "" : businessTypeTitle;
    }

    public List<AccountMonthDetailsBean> getParameters() {

        // The empty list returned for a null field is new and is not stored, so adding to it does
        // not change this bean.
        return parameters == null ? new ArrayList<>() : parameters;
    }

    public void setParameters(List<AccountMonthDetailsBean> parameters) {
        this.parameters = parameters;
    }
}
