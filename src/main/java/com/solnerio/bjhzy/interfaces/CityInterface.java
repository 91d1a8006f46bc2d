/*
 * Gives each address list item a display name and an integer id.
 */
package com.solnerio.bjhzy.interfaces;

/**
 * 省市区列表项实体类需实现的接口
 */
public interface CityInterface {

    String getCityName();

    int getCityId();
}
