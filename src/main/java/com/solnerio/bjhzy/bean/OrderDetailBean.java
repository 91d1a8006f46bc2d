/*
 * Holds one order's detail as a tree of Serializable beans. The outer object carries a doctor
 * string, three free-text fields, an OrderinfoBean, an OrdermaintellinfoBean, a PatientBean and a
 * list of OrderprescriptioninfosBean; each of those holds a list of ReOrderPrescriptionInfo, which
 * in turn holds a list of Herbal. The beans share no state, and each getter reads only its own
 * fields. Many String getters turn null into "", and the two upper-level list getters turn null
 * into an empty list. A few derived getters turn stored codes into Chinese display labels, prefix
 * prices with the yuan sign, or collapse state codes into one int.
 */
package com.solnerio.bjhzy.bean;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.solnerio.bjhzy.util.UrlUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Response body for one order's detail. Nested beans are Serializable so the whole object can be
 * passed between screens.
 */
public class OrderDetailBean extends BaseJsonEntity implements Serializable {

    /**
     * The top-level getters add no fallback, so doctor and the three text fields below can be null
     * when the data left them out.
     */
    private String doctor;
    /**
     * The nested beans stay null until set. Callers of getOrderinfo, getOrdermaintellinfo and
     * getPatient must check for null before dereferencing.
     */
    private OrderinfoBean orderinfo;
    private String accordingTtongue;
    private String surfaceAccording;
    private String otherdetails;
    private OrdermaintellinfoBean ordermaintellinfo;
    private PatientBean patient;
    /**
     * Read through getOrderprescriptioninfos, which replaces null with a fresh empty list.
     */
    private List<OrderprescriptioninfosBean> orderprescriptioninfos;

    public String getDoctor() {
        return doctor;
    }

    public void setDoctor(String doctor) {
        this.doctor = doctor;
    }

    public OrderinfoBean getOrderinfo() {
        return orderinfo;
    }

    public void setOrderinfo(OrderinfoBean orderinfo) {
        this.orderinfo = orderinfo;
    }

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

    public OrdermaintellinfoBean getOrdermaintellinfo() {
        return ordermaintellinfo;
    }

    public void setOrdermaintellinfo(OrdermaintellinfoBean ordermaintellinfo) {
        this.ordermaintellinfo = ordermaintellinfo;
    }

    public PatientBean getPatient() {
        return patient;
    }

    public void setPatient(PatientBean patient) {
        this.patient = patient;
    }

    /**
     * A null field yields a new ArrayList on every call, and that list is not stored back. Items
     * added to it are lost unless the caller passes it to setOrderprescriptioninfos. A non-null
     * field is returned directly, so changes to it affect this bean.
     */
    public List<OrderprescriptioninfosBean> getOrderprescriptioninfos() {
        return orderprescriptioninfos == null ? new ArrayList<>() : orderprescriptioninfos;
    }

    public void setOrderprescriptioninfos(List<OrderprescriptioninfosBean> orderprescriptioninfos) {
        this.orderprescriptioninfos = orderprescriptioninfos;
    }


    /**
     * Patient profile. Besides the person fields it stores result, action, message, detail and
     * parameters. Every String getter except getPatientFace returns "" instead of null.
     */
    public static class PatientBean implements Serializable {
        /**
         * An int, so it reads as 0 when never set.
         */
        private int result;

        private String action;
        private String message;
        private String detail;
        private String parameters;

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public String getAction() {
            return action == null ? "" : action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getMessage() {
            return message == null ? "" : message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getDetail() {
            return detail == null ? "" : detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getParameters() {
            return parameters == null ? "" : parameters;
        }

        public void setParameters(String parameters) {
            this.parameters = parameters;
        }

        /**
         * The person fields start here, and each String getter below maps null to "".
         */
        private String id;
        private String patientcode;
        private String patientname;
        private String relationship;
        private String sex;
        private String age;
        private String weight;
        private String telephone;
        private String height;
        private String patientnickname;//昵称
        private String miniopenid;
        private String city;
        private String province;
        private String conty;
        private String portrait;
        private String idnumber;
        private String birthday;
        private String headphoto;
        private String sessionId;

        public String getId() {
            return id == null ? "" : id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPatientcode() {
            return patientcode == null ? "" : patientcode;
        }

        public void setPatientcode(String patientcode) {
            this.patientcode = patientcode;
        }

        public String getPatientname() {
            return patientname == null ? "" : patientname;
        }

        public void setPatientname(String patientname) {
            this.patientname = patientname;
        }

        /**
         * Builds a short label from sex and age. Sex "1" gives 男 (male); any other value,
         * including an empty or missing sex, gives 女 (female). Example: sex "1", age "30" gives "男
         * · 30"; sex null and age null give "女 · ".
         */
        public String getDesc(){
            // getSex never returns null, so equals cannot throw here.
            String sexStr = getSex().equals("1") ? "男" : "女";
            return sexStr + " · " + getAge();
        }

        public String getSex() {
            return sex == null ? "" : sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getAge() {
            return age == null ? "" : age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getCity() {
            return city == null ? "" : city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getPatientnickname() {
            return patientnickname == null ? "" : patientnickname;
        }

        public void setPatientnickname(String patientnickname) {
            this.patientnickname = patientnickname;
        }

        public String getMiniopenid() {
            return miniopenid == null ? "" : miniopenid;
        }

        public void setMiniopenid(String miniopenid) {
            this.miniopenid = miniopenid;
        }

        public String getProvince() {
            return province == null ? "" : province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getConty() {
            return conty == null ? "" : conty;
        }

        public void setConty(String conty) {
            this.conty = conty;
        }

        public String getWeight() {
            return weight == null ? "" : weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getHeight() {
            return height == null ? "" : height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getSessionId() {
            return sessionId == null ? "" : sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public String getIdnumber() {
            return idnumber == null ? "" : idnumber;
        }

        public void setIdnumber(String idnumber) {
            this.idnumber = idnumber;
        }

        /**
         * Picks the avatar URL: headphoto wins when non-empty, otherwise the portrait URL from
         * getPortrait. When both are empty the result is null, not "", so image-loading callers
         * must handle null.
         */
        public String getPatientFace() {
            String url = null;

            // TextUtils.isEmpty treats both null and "" as empty, and getHeadphoto already maps
            // null to "".
            if (!TextUtils.isEmpty(getHeadphoto())) {
                url = getHeadphoto();
            } else if (!TextUtils.isEmpty(getPortrait())) {
                url = getPortrait();
            }
            // headphoto is returned as stored, with no host prefix, unlike the portrait path.
            return url;
        }

        public String getHeadphoto() {
            return headphoto == null ? "" : headphoto;
        }

        public void setHeadphoto(String headphoto) {
            this.headphoto = headphoto;
        }

        public String getBirthday() {
            return birthday == null ? "" : birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getTelephone() {
            return telephone == null ? "" : telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getRelationship() {
            return relationship == null ? "" : relationship;
        }

        public void setRelationship(String relationship) {
            this.relationship = relationship;
        }

        /**
         * Turns the stored portrait into a full URL. Null or "" gives "". A value starting with
         * "http" is returned unchanged, which also covers "https". Anything else is prefixed with
         * UrlUtils.getImgHeader(), so "a/b.png" becomes getImgHeader() followed by "a/b.png".
         */
        public String getPortrait() {
            if (TextUtils.isEmpty(portrait)) {
                return "";
            }

            if (portrait.startsWith("http")) {
                return portrait;
            }

            // The prefix is added on each call and never written back. The field keeps the raw
            // value, so repeated calls give the same result and setPortrait should receive the
            // unprefixed form.
            return UrlUtils.getImgHeader() + portrait;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }


    }

    /**
     * One prescription order within the detail. Its String getters mostly map null to "", its
     * derived getters build display text, and reOrderprescriptioninfo holds the prescriptions
     * listed under it.
     */
    public static class OrderprescriptioninfosBean implements Serializable {

        private String id;
        private String orderid;

        /**
         * These fields are set and read only through setHispatientname/getHispatientname,
         * setHissex/getHissex and setHisage/getHisage. No accessor uses the field names
         * themselves.
         */
        private String patientname;
        private String patientsex;
        private String patientage;

        private String prescriptionid;
        private int paytype;
        private int paystate;
        /**
         * buytime, paytime and createtime are stored as long, while ReOrderPrescriptionInfo keeps
         * its times as String.
         */
        private long buytime;
        private long paytime;
        private int totaldosage;
        private int daydosage;
        private int taketime;
        private String specialadvice;
        private String taboo;
        private String medicationtime;//服药时间
        /**
         * Numeric codes default to 0 when not set. getPayStateName maps a paystate of 0 to 0.
         */
        private int state;
        private double price;
        private int quantity;
        private double totalprice;
        private double saleprice;
        private String saletype;
        private double actualprice;
        private String receiver;
        private String address;
        private String telephone;
        private String sendtype;
        private String sendcompany;
        private String trackingnumber;
        private int proportions;
        private double doctorprice;
        private double costprice;
        private int issplit;
        private String couponid;
        private String createby;
        private long createtime;
        private String affiliatedordercode;
        private String hospitaid;
        private String doctorconclusion;
        private int servicetime;
        private String generationfry;
        private String prescriptionshapeid;
        private String brandid;
        private String arguedisease;
        private double totalproportionprice;
        /**
         * orderstate and cancelstate are strings. getPayStateName and isCancel compare them
         * against "4", "1" and "2".
         */
        private String orderstate;
        private String cancelstate;
        /**
         * Backs getIsprescription and setIsprescription. toString prints it under the label
         * isprescription.
         */
        private String dosageIsVisiable;
        /**
         * hospitaname and hospitalname have setters but no getters, and only toString reads them.
         * hospitaName further down is a separate field with its own getter.
         */
        private String hospitaname;
        private String hospitalname;

        private String patientId;
        private String doctorid;
        private String dispatch;//发药 ，打包方式
        private String medicinalDetails;//煎药配送方式
        private String hospitaName;//医院名字
        private String servicetype;//咨询/处方类型
        private String enquiryprice;//图片问诊
        private String photoDrugPatientRemark;//图片问诊的填写信息
        /**
         * Read and written through getHandlestate and setHandlestate.
         */
        private int handleState;

        //处方数组
        private List<ReOrderPrescriptionInfo> reOrderprescriptioninfo;


        /**
         * Returned as stored; no method in this bean computes it from the other prices.
         */
        public double getTotalproportionprice() {
            return totalproportionprice;
        }

        public void setTotalproportionprice(double totalproportionprice) {
            this.totalproportionprice = totalproportionprice;
        }

        /**
         * Maps the visibility code from getIsprescription to a label. "1" gives 购药前不可见克数 (grams
         * hidden before purchase), "2" gives 购前不可见处方 (prescription hidden before purchase) and "3"
         * gives 处方完全可见 (fully visible). "4" gives 完全不可见克数 (grams never visible) and "5" gives
         * 完全不可见 (never visible).
         */
        public String getCheckString() {
            String result;
            // getIsprescription returns "" for null, so the string switch never sees null and
            // cannot throw.
            switch (getIsprescription()) {
                case "1":
                    result = "购药前不可见克数";
                    break;
                case "2":
                    result = "购前不可见处方";
                    break;
                case "3":
                    result = "处方完全可见";
                    break;
                case "4":
                    result = "完全不可见克数";
                    break;
                case "5":
                    result = "完全不可见";
                    break;
                // Unknown and empty codes fall back to the same label as "1".
                // ReOrderPrescriptionInfo.getCheckString falls back to the fully visible label
                // instead.
                default:
                    result = "购药前不可见克数";
                    break;

            }
            return result;
        }

        public int getHandlestate() {
            return handleState;
        }

        public void setHandlestate(int handleState) {
            this.handleState = handleState;
        }


        public String getServicetype() {
            return servicetype == null ? "" : servicetype;
        }

        public void setServicetype(String servicetype) {
            this.servicetype = servicetype;
        }

        /**
         * Formats the enquiry price for display. Non-empty text is prefixed with ¥ and no space,
         * so "25" becomes "¥25"; null or "" gives the fixed "¥ 0.00", which does have a space. The
         * text is not parsed, so any string is shown as it is.
         */
        public String getEnquiryprice() {
            return enquiryprice != null && !enquiryprice.equals("") ? ("¥"+enquiryprice) : "¥ 0.00";
        }
        /**
         * Parses the same field as a number: null or "" gives 0, and "25" gives 25.0. Text that is
         * not a number makes Double.valueOf throw NumberFormatException, which this method does
         * not catch.
         */
        public double getEnquirypriceDouble(){
            return enquiryprice != null && !enquiryprice.equals("") ?  Double.valueOf(enquiryprice) : 0;
        }


        public void setEnquiryprice(String enquiryprice) {
            this.enquiryprice = enquiryprice;
        }

        /**
         * Unlike most getters in this bean, returns null when unset.
         */
        public String getPhotoDrugPatientRemark() {
            return photoDrugPatientRemark;
        }

        public void setPhotoDrugPatientRemark(String photoDrugPatientRemark) {
            this.photoDrugPatientRemark = photoDrugPatientRemark;
        }

        /**
         * Lists every field. reOrderprescriptioninfo is printed through each element's toString,
         * which prints its ordermedicines list in turn, so the output grows with the number of
         * prescriptions and herbs.
         */
        @Override
        public String toString() {
            return "OrderprescriptioninfosBean{" +
                    "id='" + id + '\'' +
                    ", orderid='" + orderid + '\'' +
                    ", prescriptionid='" + prescriptionid + '\'' +
                    ", paytype=" + paytype +
                    ", paystate=" + paystate +
                    ", buytime=" + buytime +
                    ", paytime=" + paytime +
                    ", totaldosage=" + totaldosage +
                    ", daydosage=" + daydosage +
                    ", taketime=" + taketime +
                    ", specialadvice='" + specialadvice + '\'' +
                    ", taboo='" + taboo + '\'' +
                    ", state=" + state +
                    ", price=" + price +
                    ", quantity=" + quantity +
                    ", totalprice=" + totalprice +
                    ", saleprice=" + saleprice +
                    ", saletype='" + saletype + '\'' +
                    ", actualprice=" + actualprice +
                    ", receiver='" + receiver + '\'' +
                    ", address='" + address + '\'' +
                    ", telephone='" + telephone + '\'' +
                    ", sendtype='" + sendtype + '\'' +
                    ", sendcompany='" + sendcompany + '\'' +
                    ", trackingnumber='" + trackingnumber + '\'' +
                    ", proportions=" + proportions +
                    ", doctorprice=" + doctorprice +
                    ", costprice=" + costprice +
                    ", issplit=" + issplit +
                    ", couponid='" + couponid + '\'' +
                    ", createby='" + createby + '\'' +
                    ", createtime=" + createtime +
                    ", affiliatedordercode='" + affiliatedordercode + '\'' +
                    ", hospitaid='" + hospitaid + '\'' +
                    ", doctorconclusion='" + doctorconclusion + '\'' +
                    ", servicetime=" + servicetime +
                    ", generationfry='" + generationfry + '\'' +
                    ", prescriptionshapeid='" + prescriptionshapeid + '\'' +
                    ", brandid='" + brandid + '\'' +
                    ", arguedisease='" + arguedisease + '\'' +
                    ", totalproportionprice=" + totalproportionprice +
                    ", orderstate='" + orderstate + '\'' +
                    ", cancelstate='" + cancelstate + '\'' +
                    ", isprescription='" + dosageIsVisiable + '\'' +
                    ", hospitaname='" + hospitaname + '\'' +
                    ", hospitalname='" + hospitalname + '\'' +
                    ", patientId='" + patientId + '\'' +
                    ", doctorid='" + doctorid + '\'' +
                    ", dispatch='" + dispatch + '\'' +
                    ", medicinalDetails='" + medicinalDetails + '\'' +
                    ", hospitaName='" + hospitaName + '\'' +
                    ", servicetype='" + servicetype + '\'' +
                    ", enquiryprice='" + enquiryprice + '\'' +
                    ", photoDrugPatientRemark='" + photoDrugPatientRemark + '\'' +
                    ", reOrderprescriptioninfo=" + reOrderprescriptioninfo +
                    ", patientname='" + patientname + '\'' +
                    ", patientsex='" + patientsex + '\'' +
                    ", patientage='" + patientage + '\'' +
                    ", medicationtime='" + medicationtime + '\'' +
                    '}';
        }

        /**
         * Same null handling as getOrderprescriptioninfos: a null field gives a new, unstored
         * empty list.
         */
        public List<ReOrderPrescriptionInfo> getReOrderprescriptioninfo() {
            return reOrderprescriptioninfo == null ? new ArrayList<>() : reOrderprescriptioninfo;
        }

        public void setReOrderprescriptioninfo(List<ReOrderPrescriptionInfo> reOrderprescriptioninfo) {
            this.reOrderprescriptioninfo = reOrderprescriptioninfo;
        }

        /**
         * These three accessor pairs read and write patientname, patientsex and patientage under
         * different method names, mapping null to "".
         */
        public String getHispatientname(){
            return patientname == null ? "" : patientname;
        }

        public void setHispatientname(String name){
            this.patientname = name;
        }

        public String getHissex(){
            return patientsex == null ? "" : patientsex;
        }

        public void setHissex(String sex){
            this.patientsex = sex;
        }

        public String getHisage() {
            return patientage == null ? "" : patientage;
        }

        public void setHisage(String age) {
            this.patientage = age;
        }

        public String getId() {
            return id == null ? "" : id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrderid() {
            return orderid == null ? "" : orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public int getPaytype() {
            return paytype;
        }

        public void setPaytype(int paytype) {
            this.paytype = paytype;
        }

        /**
         * Raw pay code; getPayStateName and isUnpaid interpret it.
         */
        public int getPaystate() {
            return paystate;
        }

        /**
         * Collapses orderstate, cancelstate and paystate into one int code. A cancelled order
         * (orderstate "4") gives 6 when cancelstate is "1", 7 when it is "2", and 3 otherwise,
         * whatever paystate is. Otherwise paystate 1 and 2 are returned unchanged, 4 becomes 5, 5
         * becomes 4, and every other value, including 3 and 0, becomes 0. Examples: orderstate "4"
         * with cancelstate "2" gives 7; orderstate "1" with paystate 5 gives 4.
         */
        public int getPayStateName() {
            // TextUtils.equals accepts null, so the raw fields can be compared without the
            // null-to-"" getters.
            if (TextUtils.equals(orderstate, "4")) {
                if (TextUtils.equals(cancelstate, "1")) {
                    return 6;
                } else if (TextUtils.equals(cancelstate, "2")) {
                    return 7;
                }
                return 3;
            }

            // Reached only when orderstate is not "4". The cancel branch must stay first, or a
            // cancelled order would report its pay code instead of 3, 6 or 7.
            switch (paystate) {
                case 1:
                case 2:
                    return paystate;
                case 4:
                    return 5;
                case 5:
                    return 4;
                default:
                    return 0;
            }

        }

        /**
         * 未支付
         */
        public boolean isUnpaid() {
            // True only when the order is not cancelled and paystate is 1. Orderstate "4" with
            // paystate 1 gives false.
            return !isCancel() && paystate == 1;
        }

        /**
         * 是否已取消
         */
        public boolean isCancel() {
            // getOrderstate maps null to "", so an unset state counts as not cancelled rather than
            // throwing.
            return getOrderstate().equals("4");
        }

        public void setPaystate(int paystate) {
            this.paystate = paystate;
        }

        public long getBuytime() {
            return buytime;
        }

        public void setBuytime(long buytime) {
            this.buytime = buytime;
        }

        public long getPaytime() {
            return paytime;
        }

        public void setPaytime(long paytime) {
            this.paytime = paytime;
        }

        public String getSpecialadvice() {
            return specialadvice == null ? "" : specialadvice;
        }

        public void setSpecialadvice(String specialadvice) {
            this.specialadvice = specialadvice;
        }

        public String getTaboo() {
            return taboo == null ? "" : taboo;
        }

        public void setTaboo(String taboo) {
            this.taboo = taboo;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public double getSaleprice() {
            return saleprice;
        }

        /**
         * Takes an int and widens it to the double field, so this setter stores only whole
         * amounts.
         */
        public void setSaleprice(int saleprice) {
            this.saleprice = saleprice;
        }

        public String getSaletype() {
            return saletype == null ? "" : saletype;
        }

        public void setSaletype(String saletype) {
            this.saletype = saletype;
        }

        public String getReceiver() {
            return receiver == null ? "" : receiver;
        }

        public void setReceiver(String receiver) {
            this.receiver = receiver;
        }

        public String getAddress() {
            return address == null ? "" : address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getTelephone() {
            return telephone == null ? "" : telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getSendtype() {
            return sendtype == null ? "" : sendtype;
        }

        public void setSendtype(String sendtype) {
            this.sendtype = sendtype;
        }

        public String getSendcompany() {
            return sendcompany == null ? "" : sendcompany;
        }

        public void setSendcompany(String sendcompany) {
            this.sendcompany = sendcompany;
        }

        public String getTrackingnumber() {
            return trackingnumber == null ? "" : trackingnumber;
        }

        public void setTrackingnumber(String trackingnumber) {
            this.trackingnumber = trackingnumber;
        }

        /**
         * These three setters have no matching getter, so the values are visible only through
         * toString.
         */
        public void setCouponid(String couponid) {
            this.couponid = couponid;
        }

        public void setHospitaname(String hospitaname) {
            this.hospitaname = hospitaname;
        }

        public void setHospitalname(String hospitalname) {
            this.hospitalname = hospitalname;
        }

        public int getProportions() {
            return proportions;
        }

        public void setProportions(int proportions) {
            this.proportions = proportions;
        }

        public int getIssplit() {
            return issplit;
        }

        public void setIssplit(int issplit) {
            this.issplit = issplit;
        }

        public String getCreateby() {
            return createby == null ? "" : createby;
        }

        public void setCreateby(String createby) {
            this.createby = createby;
        }

        public long getCreatetime() {
            return createtime;
        }

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }

        public String getAffiliatedordercode() {
            return affiliatedordercode == null ? "" : affiliatedordercode;
        }

        public void setAffiliatedordercode(String affiliatedordercode) {
            this.affiliatedordercode = affiliatedordercode;
        }

        public String getHospitaid() {
            return hospitaid == null ? "" : hospitaid;
        }

        public void setHospitaid(String hospitaid) {
            this.hospitaid = hospitaid;
        }

        /**
         * Joins the disease text and the doctor's conclusion with a full-width semicolon. Both
         * getters map null to "", so with neither set the result is just "；".
         */
        public String getConclusion(){
            return getArguedisease() + "；" +getDoctorconclusion();
        }

        /**
         * Same mapping as getDesc: sex "1" gives 男, and anything else, including unset, gives 女.
         */
        public String getSex(){
            return getHissex().equals("1") ? "男" : "女";
        }
        /**
         * Uses two spaces as the separator. Example: sex "2" and age "45" give "女  45"; with no
         * age the result is "女  ".
         */
        public String getDesc(){
            String sex =  getHissex().equals("1") ? "男" : "女";
            return sex + "  " + getHisage();
        }

        public String getArguedisease() {
            return arguedisease == null ? "" : arguedisease;
        }

        public String getDoctorconclusion() {
            return doctorconclusion == null ? "" : doctorconclusion;
        }

        public void setDoctorconclusion(String doctorconclusion) {
            this.doctorconclusion = doctorconclusion;
        }

        public void setArguedisease(String arguedisease) {
            this.arguedisease = arguedisease;
        }

        /**
         * Builds the dosage sentence 共N剂，每日M剂，每剂分K次服用 (N doses in all, M a day, each dose taken in
         * K parts) from totaldosage, daydosage and taketime. Example: 7, 1 and 2 give
         * "共7剂，每日1剂，每剂分2次服用". Unset counts print as 0.
         */
        public String getEatString(){
            return "共" + getTotaldosage() + "剂，每日" + getDaydosage() + "剂，每剂分" + getTaketime() + "次服用";
        }


        public int getTotaldosage() {
            return totaldosage;
        }

        public void setTotaldosage(int totaldosage) {
            this.totaldosage = totaldosage;
        }

        public int getDaydosage() {
            return daydosage;
        }

        public void setDaydosage(int daydosage) {
            this.daydosage = daydosage;
        }

        public int getTaketime() {
            return taketime;
        }

        public void setTaketime(int taketime) {
            this.taketime = taketime;
        }

        public int getServicetime() {
            return servicetime;
        }

        public void setServicetime(int servicetime) {
            this.servicetime = servicetime;
        }

        public String getGenerationfry() {
            return generationfry == null ? "" : generationfry;
        }

        public void setGenerationfry(String generationfry) {
            this.generationfry = generationfry;
        }

        public String getBrandid() {
            return brandid == null ? "" : brandid;
        }

        public void setBrandid(String brandid) {
            this.brandid = brandid;
        }

        /**
         * Never returns null; isCancel relies on that.
         */
        public String getOrderstate() {
            return orderstate == null ? "" : orderstate;
        }

        public void setOrderstate(String orderstate) {
            this.orderstate = orderstate;
        }

        /**
         * True only when the shape id equals "yt1002". getPrescriptionshapeid never returns null,
         * so an unset shape gives false.
         */
        public boolean isShowFry(){
            return TextUtils.equals(getPrescriptionshapeid(), "yt1002");
        }

        public String getPrescriptionshapeid() {
            return prescriptionshapeid == null ? "" : prescriptionshapeid;
        }

        public void setPrescriptionshapeid(String prescriptionshapeid) {
            this.prescriptionshapeid = prescriptionshapeid;
        }

        public String getPrescriptionid() {
            return prescriptionid == null ? "" : prescriptionid;
        }

        public void setPrescriptionid(String prescriptionid) {
            this.prescriptionid = prescriptionid;
        }

        /**
         * The Isprescription accessors read and write dosageIsVisiable, and null reads as "".
         */
        public String getIsprescription() {
            return dosageIsVisiable == null ? "" : dosageIsVisiable;
        }

        public void setIsprescription(String isprescription) {
            this.dosageIsVisiable = isprescription;
        }

        public double getPrice() {
            return price;
        }

        public double getCostprice() {
            return getTotalprice();
        }

        public void setCostprice(double costprice) {
            this.costprice = costprice;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        /**
         * Concatenates a double, so Java's default formatting applies with no rounding to two
         * decimals. 12.5 gives "¥ 12.5" and 12 gives "¥ 12.0".
         */
        public String getFeeString(){
            return "¥ " + getDoctorprice();
        }
        public double getDoctorprice() {
            return doctorprice;
        }

        public void setDoctorprice(double doctorprice) {
            this.doctorprice = doctorprice;
        }

        /**
         * Formats totalprice the same way; for example, 30 gives "¥ 30.0".
         */
        public String getTotalString(){
            return "¥ " + getTotalprice();
        }
        public double getTotalprice() {
            return totalprice;
        }

        public void setTotalprice(double totalprice) {
            this.totalprice = totalprice;
        }

        public double getActualprice() {
            return actualprice;
        }

        public void setActualprice(double actualprice) {
            this.actualprice = actualprice;
        }

        /**
         * Reads the patientId field despite the lower-case method name.
         */
        public String getPatientid() {
            return patientId == null ? "" : patientId;
        }

        public void setPatientid(String patientId) {
            this.patientId = patientId;
        }

        public String getDoctorid() {
            return doctorid == null ? "" : doctorid;
        }

        public void setDoctorid(String doctorid) {
            this.doctorid = doctorid;
        }

        public String getDispatch() {
            return dispatch == null ? "" : dispatch;
        }

        public void setDispatch(String dispatch) {
            this.dispatch = dispatch;
        }

        public String getMedicinalDetails() {
            return medicinalDetails == null ? "" : medicinalDetails;
        }

        public void setMedicinalDetails(String medicinalDetails) {
            this.medicinalDetails = medicinalDetails;
        }

        public String getHospitaName() {
            return hospitaName == null ? "" : hospitaName;
        }

        public void setHospitaName(String hospitaName) {
            this.hospitaName = hospitaName;
        }
        public String getMedicationtime(){
            return medicationtime == null ? "" : medicationtime;
        }

        public void setMedicationtime(String medicationtime){
            this.medicationtime = medicationtime;
        }

    }
    /**
     * One prescription, with its herbs in ordermedicines. Unlike the enclosing bean, its plain
     * getters return fields as stored, so nulls pass through; only getIsprescription maps null to
     * "".
     */
    public static class ReOrderPrescriptionInfo implements Serializable{

        /**
         * Prints every field, including the ordermedicines list, whose elements are printed with
         * Herbal's own toString.
         */
        @Override
        public String toString() {
            return "ReOrderPrescriptionInfo{" +
                    "id='" + id + '\'' +
                    ", casecode='" + casecode + '\'' +
                    ", doctorId='" + doctorId + '\'' +
                    ", patientId='" + patientId + '\'' +
                    ", orderId='" + orderId + '\'' +
                    ", ordercode='" + ordercode + '\'' +
                    ", phamacyId='" + phamacyId + '\'' +
                    ", dosageformId='" + dosageformId + '\'' +
                    ", brandid='" + brandid + '\'' +
                    ", prescriptionshape='" + prescriptionshape + '\'' +
                    ", brand='" + brand + '\'' +
                    ", usage='" + usage + '\'' +
                    ", prescriptionid='" + prescriptionid + '\'' +
                    ", dosageIsVisiable='" + dosageIsVisiable + '\'' +
                    ", state='" + state + '\'' +
                    ", price='" + price + '\'' +
                    ", costprice=" + costprice +
                    ", proportions=" + proportions +
                    ", doctorprice=" + doctorprice +
                    ", institutionprice='" + institutionprice + '\'' +
                    ", patientname='" + patientname + '\'' +
                    ", patientsex='" + patientsex + '\'' +
                    ", patientage='" + patientage + '\'' +
                    ", arguedisease='" + arguedisease + '\'' +
                    ", doctorconclusion='" + doctorconclusion + '\'' +
                    ", specialadvice='" + specialadvice + '\'' +
                    ", taboo='" + taboo + '\'' +
                    ", decoctionren='" + decoctionren + '\'' +
                    ", medicationtime='" + medicationtime + '\'' +
                    ", generationfry='" + generationfry + '\'' +
                    ", verificationstatus='" + verificationstatus + '\'' +
                    ", verificationresult='" + verificationresult + '\'' +
                    ", verificationbay='" + verificationbay + '\'' +
                    ", verificationtime='" + verificationtime + '\'' +
                    ", dispatch='" + dispatch + '\'' +
                    ", totaldosage=" + totaldosage +
                    ", daydosage=" + daydosage +
                    ", taketime=" + taketime +
                    ", decoctfee='" + decoctfee + '\'' +
                    ", transportfee='" + transportfee + '\'' +
                    ", createby='" + createby + '\'' +
                    ", createtime='" + createtime + '\'' +
                    ", updateby='" + updateby + '\'' +
                    ", updatetime='" + updatetime + '\'' +
                    ", medicinalDetails='" + medicinalDetails + '\'' +
                    ", hospitaName='" + hospitaName + '\'' +
                    ", yfgenerationfry='" + yfgenerationfry + '\'' +
                    ", sendstate='" + sendstate + '\'' +
                    ", ordermedicines=" + ordermedicines +
                    '}';
        }

        /**
         * Returns the stored list or null; there is no empty-list fallback like the one in the
         * outer beans.
         */
        public List<Herbal> getOrdermedicines() {
            return ordermedicines;
        }

        public void setOrdermedicines(List<Herbal> ordermedicines) {
            this.ordermedicines = ordermedicines;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCasecode() {
            return casecode;
        }

        public void setCasecode(String casecode) {
            this.casecode = casecode;
        }

        public String getDoctorId() {
            return doctorId;
        }

        public void setDoctorId(String doctorId) {
            this.doctorId = doctorId;
        }

        public String getPatientId() {
            return patientId;
        }

        public void setPatientId(String patientId) {
            this.patientId = patientId;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrdercode() {
            return ordercode;
        }

        /**
         * Builds "¥ price * totaldosage = ¥ costprice" from the stored values without computing
         * anything. Price "3.5", totaldosage 7 and costprice 24.5 give "¥ 3.5 * 7 = ¥ 24.5". The
         * right-hand side is whatever costprice holds, and a null price prints as "null".
         */
        public String getPriceString(){
            return "¥ " + getPrice()  + " * "+ getTotaldosage() +" = ¥ " + getCostprice();
        }

        public void setOrdercode(String ordercode) {
            this.ordercode = ordercode;
        }

        public String getPhamacyId() {
            return phamacyId;
        }

        public void setPhamacyId(String phamacyId) {
            this.phamacyId = phamacyId;
        }
        /**
         * Joins shape and brand with " · ": shape "A" and brand "B" give "A · B". Either one unset
         * prints as "null", since neither getter maps null.
         */
        public String getHealString(){
            return getPrescriptionshape() + " · " + getBrand();
        }

        public String getDosageformId() {
            return dosageformId;
        }

        public void setDosageformId(String dosageformId) {
            this.dosageformId = dosageformId;
        }

        public String getBrandid() {
            return brandid;
        }

        public void setBrandid(String brandid) {
            this.brandid = brandid;
        }

        public String getPrescriptionshape() {
            return prescriptionshape;
        }

        public void setPrescriptionshape(String prescriptionshape) {
            this.prescriptionshape = prescriptionshape;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getUsage() {
            return usage;
        }

        public void setUsage(String usage) {
            this.usage = usage;
        }

        /**
         * Returned as stored; isShowFry compares it with "yt1002".
         */
        public String getPrescriptionid() {
            return prescriptionid;
        }

        public void setPrescriptionid(String prescriptionid) {
            this.prescriptionid = prescriptionid;
        }

        /**
         * The only getter in this class that maps null to "", which lets getCheckString switch on
         * it without throwing.
         */
        public String getIsprescription() {
            return dosageIsVisiable == null ? "" : dosageIsVisiable;
        }

        public void setIsprescription(String dosageIsVisiable) {
            this.dosageIsVisiable = dosageIsVisiable;
        }

        /**
         * state is a String here but an int in OrderprescriptioninfosBean.
         */
        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        /**
         * price is a String here, while costprice, proportions and doctorprice are doubles.
         */
        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public double getCostprice() {
            return costprice;
        }

        public void setCostprice(double costprice) {
            this.costprice = costprice;
        }

        /**
         * proportions is a double here, whereas OrderprescriptioninfosBean and OrderinfoBean keep
         * it as an int.
         */
        public double getProportions() {
            return proportions;
        }

        public void setProportions(double proportions) {
            this.proportions = proportions;
        }

        public double getDoctorprice() {
            return doctorprice;
        }

        public void setDoctorprice(double doctorprice) {
            this.doctorprice = doctorprice;
        }

        public String getInstitutionprice() {
            return institutionprice;
        }

        public void setInstitutionprice(String institutionprice) {
            this.institutionprice = institutionprice;
        }

        public String getPatientname() {
            return patientname;
        }

        public void setPatientname(String patientname) {
            this.patientname = patientname;
        }

        public String getPatientsex() {
            return patientsex;
        }

        public void setPatientsex(String patientsex) {
            this.patientsex = patientsex;
        }

        public String getPatientage() {
            return patientage;
        }

        public void setPatientage(String patientage) {
            this.patientage = patientage;
        }

        public String getArguedisease() {
            return arguedisease;
        }

        public void setArguedisease(String arguedisease) {
            this.arguedisease = arguedisease;
        }

        public String getDoctorconclusion() {
            return doctorconclusion;
        }

        public void setDoctorconclusion(String doctorconclusion) {
            this.doctorconclusion = doctorconclusion;
        }

        public String getSpecialadvice() {
            return specialadvice;
        }

        public void setSpecialadvice(String specialadvice) {
            this.specialadvice = specialadvice;
        }

        public String getTaboo() {
            return taboo;
        }

        public void setTaboo(String taboo) {
            this.taboo = taboo;
        }

        public String getDecoctionren() {
            return decoctionren;
        }

        public void setDecoctionren(String decoctionren) {
            this.decoctionren = decoctionren;
        }

        public String getMedicationtime() {
            return medicationtime;
        }

        public void setMedicationtime(String medicationtime) {
            this.medicationtime = medicationtime;
        }

        public String getGenerationfry() {
            return generationfry;
        }

        public void setGenerationfry(String generationfry) {
            this.generationfry = generationfry;
        }

        public String getVerificationstatus() {
            return verificationstatus;
        }

        public void setVerificationstatus(String verificationstatus) {
            this.verificationstatus = verificationstatus;
        }

        public String getVerificationresult() {
            return verificationresult;
        }

        public void setVerificationresult(String verificationresult) {
            this.verificationresult = verificationresult;
        }

        public String getVerificationbay() {
            return verificationbay;
        }

        public void setVerificationbay(String verificationbay) {
            this.verificationbay = verificationbay;
        }

        public String getVerificationtime() {
            return verificationtime;
        }

        public void setVerificationtime(String verificationtime) {
            this.verificationtime = verificationtime;
        }

        public String getDispatch() {
            return dispatch;
        }

        public void setDispatch(String dispatch) {
            this.dispatch = dispatch;
        }

        public int getTotaldosage() {
            return totaldosage;
        }

        public void setTotaldosage(int totaldosage) {
            this.totaldosage = totaldosage;
        }

        public int getDaydosage() {
            return daydosage;
        }

        public void setDaydosage(int daydosage) {
            this.daydosage = daydosage;
        }

        public int getTaketime() {
            return taketime;
        }

        public void setTaketime(int taketime) {
            this.taketime = taketime;
        }

        public String getDecoctfee() {
            return decoctfee;
        }

        public void setDecoctfee(String decoctfee) {
            this.decoctfee = decoctfee;
        }

        public String getTransportfee() {
            return transportfee;
        }

        public void setTransportfee(String transportfee) {
            this.transportfee = transportfee;
        }

        public String getCreateby() {
            return createby;
        }

        public void setCreateby(String createby) {
            this.createby = createby;
        }

        /**
         * createtime and updatetime are Strings here and are returned unparsed.
         */
        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getUpdateby() {
            return updateby;
        }

        public void setUpdateby(String updateby) {
            this.updateby = updateby;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }

        public String getMedicinalDetails() {
            return medicinalDetails;
        }

        public void setMedicinalDetails(String medicinalDetails) {
            this.medicinalDetails = medicinalDetails;
        }

        public String getHospitaName() {
            return hospitaName;
        }

        public void setHospitaName(String hospitaName) {
            this.hospitaName = hospitaName;
        }

        public String getYfgenerationfry() {
            return yfgenerationfry;
        }

        public void setYfgenerationfry(String yfgenerationfry) {
            this.yfgenerationfry = yfgenerationfry;
        }

        public String getSendstate() {
            return sendstate;
        }

        public void setSendstate(String sendstate) {
            this.sendstate = sendstate;
        }

        /**
         * Maps generationfry to a label. "2" gives 只可代煎 (decoction on the patient's behalf only).
         * "1" and every other value, including null, give 不可代煎 (no decoction on the patient's
         * behalf). TextUtils.equals tolerates the null field.
         */
        public String getGenerationfryString(){
            String result;
            if (TextUtils.equals(getGenerationfry(), "1")) {
                result = "不可代煎";
            }else if (TextUtils.equals(getGenerationfry(), "2")){
                result = "只可代煎";
            }else {
                result = "不可代煎";
            }
            return result;
        }
        /**
         * Uses the same code-to-label table as OrderprescriptioninfosBean.getCheckString for "1"
         * to "5".
         */
        public String getCheckString() {
            String result;
            switch (getIsprescription()) {
                case "1":
                    result = "购药前不可见克数";
                    break;
                case "2":
                    result = "购前不可见处方";
                    break;
                case "3":
                    result = "处方完全可见";
                    break;
                case "4":
                    result = "完全不可见克数";
                    break;
                case "5":
                    result = "完全不可见";
                    break;
                // Empty and unknown codes fall back to 处方完全可见 (fully visible), not to the "1"
                // label the other bean uses.
                default:
                    result = "处方完全可见";
                    break;

            }
            // Each call writes the chosen label and the raw code to the log at error level.
            LogUtils.e("处方是否可见///////" + result + "/==/" + getIsprescription());
            return result;
        }

        /**
         * True only when prescriptionid equals "yt1002".
         */
        public boolean isShowFry(){
            return TextUtils.equals(getPrescriptionid(), "yt1002");
        }

        /**
         * The fields follow the accessors. The times are kept as String and the money amounts are
         * a mix of String and double.
         */
        private String id;
        private String casecode;
        private String ordercode;
        private String doctorId;
        private String patientId;
        private String orderId;
        private String phamacyId;
        private String dosageformId;
        private String brandid;
        private String prescriptionshape;
        private String brand;
        private String usage;
        private String prescriptionid;
        private String dosageIsVisiable;//是否可见
        private String state;
        /**
         * Kept as text and printed as it is by getPriceString.
         */
        private String price;
        private double costprice;//小计
        private double proportions;//折扣
        private double doctorprice;
        private String institutionprice;
        private String patientname;
        private String patientsex;
        private String patientage;
        private String arguedisease;
        private String doctorconclusion;
        private String specialadvice;
        private String taboo;
        private String decoctionren;
        private String medicationtime;
        private String generationfry;
        private String verificationstatus;
        private String verificationresult;
        private String verificationbay;
        private String verificationtime;
        private String dispatch;
        private int totaldosage;
        private int daydosage;
        private int taketime;
        private String decoctfee;
        private String transportfee;
        private String createby;
        private String createtime;
        private String updateby;
        private String updatetime;
        private String medicinalDetails;
        private String hospitaName;

        private String yfgenerationfry;
        private String sendstate;
        /**
         * List of Herbal; it may be null.
         */
        private List<Herbal> ordermedicines;
    }

    /**
     * Holds symptom, history, body and timing data along with an orderid. Only id, orderid, age
     * and isupdate map null to ""; the other String getters may return null.
     */
    public static class OrdermaintellinfoBean implements Serializable {
        private String id;
        private String orderid;
        private String symptom;
        private String age;
        /**
         * height and weight are ints here, while PatientBean keeps them as Strings; unset values
         * read as 0.
         */
        private int height;
        private int weight;
        private String allergichistory;
        private String pastcase;
        private String remark;
        private String createby;
        /**
         * createtime and updatetime are longs, but buytime is a String in this bean.
         */
        private long createtime;
        private String updateby;
        private long updatetime;
        private String isupdate;
        private String specialperiod;
        private String buytime;

        public String getId() {
            return id == null ? "" : id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrderid() {
            return orderid == null ? "" : orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        /**
         * Returns symptom as stored, so it may be null, unlike id and orderid above.
         */
        public String getSymptom() {
            return symptom;
        }

        public void setSymptom(String symptom) {
            this.symptom = symptom;
        }

        public String getAge() {
            return age == null ? "" : age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public String getAllergichistory() {
            return allergichistory;
        }

        public void setAllergichistory(String allergichistory) {
            this.allergichistory = allergichistory;
        }

        public String getPastcase() {
            return pastcase;
        }

        public void setPastcase(String pastcase) {
            this.pastcase = pastcase;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getCreateby() {
            return createby;
        }

        public void setCreateby(String createby) {
            this.createby = createby;
        }

        public long getCreatetime() {
            return createtime;
        }

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }

        public String getUpdateby() {
            return updateby;
        }

        public void setUpdateby(String updateby) {
            this.updateby = updateby;
        }

        public long getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(long updatetime) {
            this.updatetime = updatetime;
        }

        public String getIsupdate() {
            return isupdate == null ? "" : isupdate;
        }

        public void setIsupdate(String isupdate) {
            this.isupdate = isupdate;
        }

        public String getSpecialperiod() {
            return specialperiod;
        }

        public void setSpecialperiod(String specialperiod) {
            this.specialperiod = specialperiod;
        }

        /**
         * buytime is text here and returned as stored, while OrderinfoBean and
         * OrderprescriptioninfosBean keep buytime as a long.
         */
        public String getBuytime() {
            return buytime;
        }

        public void setBuytime(String buytime) {
            this.buytime = buytime;
        }
    }

    /**
     * Top-level order totals and states.
     */
    public static class OrderinfoBean implements Serializable {
        /**
         * Only the id, ordercode, doctorid, patientid and updateby getters map null to ""; the
         * other String getters return the raw value.
         */
        private String id;
        private String ordercode;
        private String doctorid;
        private int serviceid;
        private String patientid;
        private int paytype;
        /**
         * orderstate and paystate are ints here, whereas OrderprescriptioninfosBean keeps
         * orderstate as a String and compares it with "4".
         */
        private int orderstate;
        private int paystate;
        private long buytime;
        private long paytime;
        /**
         * The price fields are doubles, but their setters take int and widen it, so values set
         * through them are whole numbers. saletype is also a double here, while the prescription
         * bean keeps it as a String.
         */
        private double totalprice;
        private double saleprice;
        private double saletype;
        private double actualprice;
        private int servicetime;
        private String doctorconclusion;
        private String updateby;
        private long updatetime;
        private int proportions;
        /**
         * doctorprice and platformprice are ints, so getDoctorprice here returns whole amounts,
         * unlike the double doctorprice of the prescription beans.
         */
        private int doctorprice;
        private int platformprice;
        private int issplit;
        private String couponid;
        /**
         * sendstate has no getter or setter in this bean.
         */
        private String sendstate;

        public String getId() {
            return id == null ? "" : id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrdercode() {
            return ordercode == null ? "" : ordercode;
        }

        public void setOrdercode(String ordercode) {
            this.ordercode = ordercode;
        }

        public String getDoctorid() {
            return doctorid == null ? "" : doctorid;
        }

        public void setDoctorid(String doctorid) {
            this.doctorid = doctorid;
        }

        public int getServiceid() {
            return serviceid;
        }

        public void setServiceid(int serviceid) {
            this.serviceid = serviceid;
        }

        public String getPatientid() {
            return patientid == null ? "" : patientid;
        }

        public void setPatientid(String patientid) {
            this.patientid = patientid;
        }

        public int getPaytype() {
            return paytype;
        }

        public void setPaytype(int paytype) {
            this.paytype = paytype;
        }

        /**
         * Returns the int code, which is 0 when never set.
         */
        public int getOrderstate() {
            return orderstate;
        }

        public void setOrderstate(int orderstate) {
            this.orderstate = orderstate;
        }

        public int getPaystate() {
            return paystate;
        }

        public void setPaystate(int paystate) {
            this.paystate = paystate;
        }

        public long getBuytime() {
            return buytime;
        }

        public void setBuytime(long buytime) {
            this.buytime = buytime;
        }

        public long getPaytime() {
            return paytime;
        }

        public void setPaytime(long paytime) {
            this.paytime = paytime;
        }

        public double getTotalprice() {
            return totalprice;
        }

        public void setTotalprice(int totalprice) {
            this.totalprice = totalprice;
        }

        public double getSaleprice() {
            return saleprice;
        }

        public void setSaleprice(int saleprice) {
            this.saleprice = saleprice;
        }

        public double getSaletype() {
            return saletype;
        }

        public void setSaletype(int saletype) {
            this.saletype = saletype;
        }

        public double getActualprice() {
            return actualprice;
        }

        public void setActualprice(int actualprice) {
            this.actualprice = actualprice;
        }

        public int getServicetime() {
            return servicetime;
        }

        public void setServicetime(int servicetime) {
            this.servicetime = servicetime;
        }

        public String getDoctorconclusion() {
            return doctorconclusion;
        }

        public void setDoctorconclusion(String doctorconclusion) {
            this.doctorconclusion = doctorconclusion;
        }

        public String getUpdateby() {
            return updateby == null ? "" : updateby;
        }

        public void setUpdateby(String updateby) {
            this.updateby = updateby;
        }

        public long getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(long updatetime) {
            this.updatetime = updatetime;
        }

        public int getProportions() {
            return proportions;
        }

        public void setProportions(int proportions) {
            this.proportions = proportions;
        }

        public int getDoctorprice() {
            return doctorprice;
        }

        public void setDoctorprice(int doctorprice) {
            this.doctorprice = doctorprice;
        }

        public int getPlatformprice() {
            return platformprice;
        }

        public void setPlatformprice(int platformprice) {
            this.platformprice = platformprice;
        }

        public int getIssplit() {
            return issplit;
        }

        public void setIssplit(int issplit) {
            this.issplit = issplit;
        }

        /**
         * Returns null when unset; there is no fallback.
         */
        public String getCouponid() {
            return couponid;
        }

        public void setCouponid(String couponid) {
            this.couponid = couponid;
        }
    }

}
