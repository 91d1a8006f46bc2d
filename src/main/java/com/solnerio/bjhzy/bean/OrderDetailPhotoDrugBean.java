/*
 * Order detail entity that pairs the doctor's name and the tongue and face conclusions with
 * diagnosis, patient, order and prescription parts reused from OrderDetailBean's nested types.
 * Every member is a plain getter or setter with no defaults, so any field absent from the source
 * comes back null, unlike the beans that map null to "".
 */
package com.solnerio.bjhzy.bean;

import java.util.List;

/**
 * Description:  订单详情实体类
 */
public class OrderDetailPhotoDrugBean extends BaseJsonEntity {

    private String doctor;  //医生名字
    private String accordingTtongue; //根据舌象的结论
    private String surfaceAccording;//根据脸部的结论
    private String otherdetails;//补充信息
    /**
     * These nested types come from OrderDetailBean, so changing their fields there changes what
     * this class holds too.
     */
    private OrderDetailBean.OrdermaintellinfoBean ordermaintellinfo;//诊断信息
    private OrderDetailBean.PatientBean patient; //就诊人
    private String reorderinquiryquestion; //再次提问问题
    private OrderDetailBean.OrderinfoBean orderinfo;//订单信息
    /**
     * Null until set, never an empty list by default, so check before iterating.
     */
    private List<OrderDetailBean.OrderprescriptioninfosBean> orderprescriptioninfos; //处方信息


    public String getDoctor() {
        return doctor;
    }

    public void setDoctor(String doctor) {
        this.doctor = doctor;
    }

    public OrderDetailBean.OrderinfoBean getOrderinfo() {
        return orderinfo;
    }

    public void setOrderinfo(OrderDetailBean.OrderinfoBean orderinfo) {
        this.orderinfo = orderinfo;
    }

    /**
     * The getter keeps the double-T spelling of the field, so any field-name based JSON mapping
     * expects the key "accordingTtongue".
     */
    public String getAccordingTtongue() {
        return accordingTtongue;
    }

    public void setAccordingTtongue(String accordingTtongue) {
        this.accordingTtongue = accordingTtongue;
    }

    public String getSurfaceAccording() {
        return surfaceAccording;
    }

    public void setSurfaceAccording(String surfaceAccording) {
        this.surfaceAccording = surfaceAccording;
    }

    public String getOtherdetails() {
        return otherdetails;
    }

    public void setOtherdetails(String otherdetails) {
        this.otherdetails = otherdetails;
    }

    public OrderDetailBean.OrdermaintellinfoBean getOrdermaintellinfo() {
        return ordermaintellinfo;
    }

    public void setOrdermaintellinfo(OrderDetailBean.OrdermaintellinfoBean ordermaintellinfo) {
        this.ordermaintellinfo = ordermaintellinfo;
    }

    public OrderDetailBean.PatientBean getPatient() {
        return patient;
    }

    public void setPatient(OrderDetailBean.PatientBean patient) {
        this.patient = patient;
    }

    public String getReorderinquiryquestion() {
        return reorderinquiryquestion;
    }

    public void setReorderinquiryquestion(String reorderinquiryquestion) {
        this.reorderinquiryquestion = reorderinquiryquestion;
    }

    public List<OrderDetailBean.OrderprescriptioninfosBean> getOrderprescriptioninfos() {
        return orderprescriptioninfos;
    }

    public void setOrderprescriptioninfos(List<OrderDetailBean.OrderprescriptioninfosBean> orderprescriptioninfos) {
        this.orderprescriptioninfos = orderprescriptioninfos;
    }
}
