/*
 * Implements CityInterface with an id and a name fixed at construction; there are no setters, and
 * getCityName turns a null name into an empty string.
 */
package com.solnerio.bjhzy.bean;

import com.solnerio.bjhzy.interfaces.CityInterface;

public class CityBean implements CityInterface {
    private String mCityName;
    private int mCityId;
    public CityBean(int id,String name)
    {
        mCityName = name;
        mCityId = id;
    }

    @Override
    public String getCityName() {
        if (mCityName==null){
            return "";
        }else {
            return mCityName;
        }
    }

    @Override
    public int getCityId() {
        return mCityId;
    }
}
