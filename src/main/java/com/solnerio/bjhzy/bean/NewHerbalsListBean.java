/*
 * Groups the herb list for one brand, decoction type and hospital with the state flag that tells
 * whether a request is needed. The constructor sets the ids and the list, while the brand and type
 * names start null and must be set through their setters.
 */
package com.solnerio.bjhzy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description:医生医院品牌药材价表格展示加脚注,这里是最大的对象
 */

public class NewHerbalsListBean implements Serializable {


    private String state;//是否需要判断请求
    private String mBrandId;//品牌id
    private String mTypeId;//煎法id
    private String mBrandName;//品牌名
    private String mTypeName;//煎法名
    private String mHospitalId;//医生所属医院id
    /**
     * The list object is stored as given, so changes made to it elsewhere show here too.
     */
    private List<Herbal> herballist;

    /**
     * The final id argument is stored as mHospitalId, not as a brand or type id.
     */
    public NewHerbalsListBean(String state, String mBrandId, String mTypeId, List<Herbal> herballist, String id) {
        this.state = state;
        this.mBrandId = mBrandId;
        this.mTypeId = mTypeId;
        this.mHospitalId=id;
        this.herballist = herballist;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public List<Herbal> getHerballist() {
        return herballist;
    }

    public void setHerballist(List<Herbal> herballist) {
        this.herballist = herballist;
    }

    public String getmBrandId() {
        return mBrandId;
    }

    public void setmBrandId(String mBrandId) {
        this.mBrandId = mBrandId;
    }

    public String getmTypeId() {
        return mTypeId;
    }

    public void setmTypeId(String mTypeId) {
        this.mTypeId = mTypeId;
    }

    public String getmBrandName() {
        return mBrandName;
    }

    public void setmBrandName(String mBrandName) {
        this.mBrandName = mBrandName;
    }

    public String getmTypeName() {
        return mTypeName;
    }

    public void setmTypeName(String mTypeName) {
        this.mTypeName = mTypeName;
    }

    @Override
    public String toString() {
        // mHospitalId is left out of this text.
        return "NewHerbalsListBean{" +
                "state='" + state + '\'' +
                ", mBrandId='" + mBrandId + '\'' +
                ", mTypeId='" + mTypeId + '\'' +
                ", mBrandName='" + mBrandName + '\'' +
                ", mTypeName='" + mTypeName + '\'' +
                ", herballist=" + herballist +
                '}';
    }

    public String getmHospitalId() {
        return mHospitalId;
    }

    public void setmHospitalId(String mHospitalId) {
        this.mHospitalId = mHospitalId;
    }
}
