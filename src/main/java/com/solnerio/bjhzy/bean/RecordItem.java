/*
 * Flattens one branch of a Record into a single item: the order's intake details, one prescription
 * summary and that prescription's medicine lines, so a list can show each prescription as its own
 * entry.
 */
package com.solnerio.bjhzy.bean;

import java.util.ArrayList;
import java.util.List;

public class RecordItem {

    private Record.OrdermaintellinfoBean ordermaintellinfoBean;

    private Record.InorderprescriptionlistBean.OrderprescriptioninfoBean orderprescriptioninfo;

    /**
     * Null until set; getOrdermedicineList then returns a new, unstored empty list, so anything
     * added to it is lost.
     */
    private List<Record.InorderprescriptionlistBean.OrdermedicineListBean> ordermedicineList;

    /**
     * Returns the intake block as stored, which may be null.
     */
    public Record.OrdermaintellinfoBean getOrdermaintellinfoBean() {
        return ordermaintellinfoBean;
    }

    public void setOrdermaintellinfoBean(Record.OrdermaintellinfoBean ordermaintellinfoBean) {
        this.ordermaintellinfoBean = ordermaintellinfoBean;
    }


    public Record.InorderprescriptionlistBean.OrderprescriptioninfoBean getOrderprescriptioninfo() {
        return orderprescriptioninfo;
    }

    public void setOrderprescriptioninfo(Record.InorderprescriptionlistBean.OrderprescriptioninfoBean orderprescriptioninfo) {
        this.orderprescriptioninfo = orderprescriptioninfo;
    }

    public List<Record.InorderprescriptionlistBean.OrdermedicineListBean> getOrdermedicineList() {
        return (List<Record.InorderprescriptionlistBean.OrdermedicineListBean>) (ordermedicineList==null?new ArrayList<Record.InorderprescriptionlistBean.OrdermedicineListBean>():ordermedicineList);
    }

    public void setOrdermedicineList(List<Record.InorderprescriptionlistBean.OrdermedicineListBean> ordermedicineList) {
        this.ordermedicineList = ordermedicineList;
    }
}
