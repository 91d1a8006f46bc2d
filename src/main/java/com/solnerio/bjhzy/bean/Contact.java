/*
 * Holds one patient contact and sorts by the first pinyin letter of the patient's name. compareTo
 * calls getHeaderWord on both contacts, and getHeaderWord rebuilds pinyin and headerWord from
 * patientName on every call, so comparing or sorting writes both fields. Each string getter
 * returns an empty string when its field is null.
 */
package com.solnerio.bjhzy.bean;

import android.text.TextUtils;

import com.solnerio.bjhzy.util.CommonUtils;

/**
 * 联系人实体类
 */

public class Contact implements Comparable<Contact> {
    /*"portrait": "取肖像图片的文件的base64编码",
    "headphoto": "取头像图片的文件的base64编码",
    "lastworkingtime": "最后就诊时间",
    "lastworkingname": "最后应诊医生名",
    "telephone": "手机号码",
    "pinyin": "汉字按字母分类的字母或不分类",
    "patientid": "患者id",
    "clinictype": "接诊类型,一般为'包月接诊'和'单次接诊'",
    "isorder": "是否预约:0,1",
    "patientname": "患者名称",
    "sex": "性别：1/2",
    "age": "年龄，如20岁",
    "patientnickname": "患者昵称"*/

    private String patientnickname;
    private String portrait;
    private String headphoto;
    private String lastWorkingTime;
    private String lastWorkingName;
    private String telephone;
    /**
     * Has no setter and is filled only by getHeaderWord, so getPinyin returns an empty string
     * until getHeaderWord has run at least once after patientName is set.
     */
    private String pinyin;

    private String patientId;
    private String patientName;
    private String clinicType;
    private String isOrder;
    private String sex;
    private String age;

    /**
     * Like the other getters, returns an empty string for null, so display code never receives
     * null from it.
     */
    public String getPatientnickname() {
        if (patientnickname==null){
            return "";
        }else {
            return patientnickname;
        }
    }

    public void setPatientnickname(String patientnickname) {
        this.patientnickname = patientnickname;
    }

    public String getPortrait() {
        if (portrait == null) {
            return "";
        } else {
            return portrait;
        }
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getHeadphoto() {
        if (headphoto == null) {
            return "";
        } else {
            return headphoto;
        }
    }

    public void setHeadphoto(String headphoto) {
        this.headphoto = headphoto;
    }

    public String getLastWorkingTime() {
        if (lastWorkingTime == null) {
            return "";
        } else {
            return lastWorkingTime;
        }
    }

    public void setLastWorkingTime(String lastWorkingTime) {
        this.lastWorkingTime = lastWorkingTime;
    }

    public String getLastWorkingName() {
        if (lastWorkingName == null) {
            return "";
        } else {
            return lastWorkingName;
        }
    }

    public void setLastWorkingName(String lastWorkingName) {
        this.lastWorkingName = lastWorkingName;
    }

    public String getTelephone() {
        if (telephone == null) {
            return "";
        } else {
            return telephone;
        }
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getPinyin() {
        if (pinyin == null) {
            return "";
        } else {
            return pinyin;
        }
    }

    public String getPatientName() {
        if (patientName == null) {
            return "";
        } else {
            return patientName;
        }
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPatientId() {
        if (patientId == null) {
            return "";
        } else {
            return patientId;
        }
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getClinicType() {
        if (clinicType == null) {
            return "";
        } else {
            return clinicType;
        }
    }

    public void setClinicType(String clinicType) {
        this.clinicType = clinicType;
    }

    public String getIsOrder() {
        if (isOrder == null) {
            return "";
        } else {
            return isOrder;
        }
    }

    public void setIsOrder(String isOrder) {
        this.isOrder = isOrder;
    }

    public String getSex() {
        if (sex == null) {
            return "";
        } else {
            return sex;
        }
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        if (age == null) {
            return "";
        } else {
            return age;
        }
    }

    public void setAge(String age) {
        this.age = age;
    }

    /**
     * Orders by header word only, so two patients whose names start with the same pinyin letter
     * compare as equal (0). A stable sort such as Collections.sort keeps such contacts in their
     * input order.
     */
    @Override
    public int compareTo(Contact another) {
        return getHeaderWord().compareTo(another.getHeaderWord());
    }

    //患者名对应的拼音的首字母
    private String headerWord;

    /**
     * Example: a null or "" patientName gives "#". Otherwise the name goes through
     * CommonUtils.getPinyin, the full result is stored in pinyin, and its first character becomes
     * headerWord. The value is recomputed on every call rather than cached, and since '#' has a
     * lower char value than any ASCII letter, contacts without a name sort first.
     */
    public String getHeaderWord() {
        // 患者名为空时归入#
        if (TextUtils.isEmpty(patientName)) {
            headerWord = "#";
        } else {
            //调用CommonUtils汉字转拼音的方法，获取拼音的首字母
            this.pinyin = CommonUtils.getPinyin(this.patientName);
            headerWord = pinyin.substring(0, 1);
        }
        return headerWord;
    }
}
