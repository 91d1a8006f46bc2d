/*
 * Carries a past prescription with its order, pricing, payment and patient details, so it can be
 * passed between Android components as a Parcelable. The protected constructor and writeToParcel
 * form a pair: they must read and write the same fields in the same order with matching types.
 * CREATOR is how the platform rebuilds an instance from that stream. The class has no public
 * constructor and no setters. Getters replace null strings with an empty string and a null herb
 * list with an empty list.
 */
package com.solnerio.bjhzy.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class DialecticalReusePrescribeBean implements Parcelable {
    private String id;
    private String doctorid;
    private String state;
    private String hisdoctorname;
    private String departmentname;
    private String prescriptionname;
    private String totaldosage;
    private String daydosage;
    private String taketime;
    private String specialadvice;
    private String taboo;
    private String medicationtime;
    /**
     * The three long fields (updatetime, buytime, paytime) are primitives, read as 0 when never
     * filled, and are parceled with writeLong rather than writeString.
     */
    private long updatetime;
    private long buytime;
    private String hospitaid;
    private String prescriptionshapeid;//剂型
    private String hospita;
    private String prescriptionshape;
    private String brand;
    private String brandid;
    private String businessstate;

    private String telephone;
    private String generationfry;
    /**
     * The only list field; it is parceled as a typed list of Herbal, so Herbal must be Parcelable
     * with a matching CREATOR.
     */
    private List<Herbal> medicinalMaterials;
    private String orderid;
    private long paytime;
    private String ordersource;
    private String ordertype;
    private String hispatientname;
    private String hisage;
    private String hissex;
    private String doctorconclusion;
    private String arguedisease;
    private String actualprice;
    private String totalprice;
    private String saleprice;
    private String transportfee;
    private String decoctfee;
    private String sendtype;
    private String paytype;
    private String paystate;
    private String orderstate;
    private String servicetime;


    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side only shifts every later read and corrupts the rest of the bean.
     */
    protected DialecticalReusePrescribeBean(Parcel in) {
        id = in.readString();
        doctorid = in.readString();
        state = in.readString();
        hisdoctorname = in.readString();
        departmentname = in.readString();
        prescriptionname = in.readString();
        totaldosage = in.readString();
        daydosage = in.readString();
        taketime = in.readString();
        specialadvice = in.readString();
        taboo = in.readString();
        medicationtime = in.readString();
        // Each readLong must line up with a writeLong at the same position; reading a long where a
        // string was written misaligns the stream.
        updatetime = in.readLong();
        buytime = in.readLong();
        hospitaid = in.readString();
        prescriptionshapeid = in.readString();
        hospita = in.readString();
        prescriptionshape = in.readString();
        brand = in.readString();
        brandid = in.readString();
        businessstate = in.readString();
        telephone = in.readString();
        generationfry = in.readString();
        // Pairs with writeTypedList below. A null list written there comes back as null here,
        // which getMedicinalMaterials then masks.
        medicinalMaterials = in.createTypedArrayList(Herbal.CREATOR);
        orderid = in.readString();
        paytime = in.readLong();
        ordersource = in.readString();
        ordertype = in.readString();
        hispatientname = in.readString();
        hisage = in.readString();
        hissex = in.readString();
        doctorconclusion = in.readString();
        arguedisease = in.readString();
        actualprice = in.readString();
        totalprice = in.readString();
        saleprice = in.readString();
        transportfee = in.readString();
        decoctfee = in.readString();
        sendtype = in.readString();
        paytype = in.readString();
        paystate = in.readString();
        orderstate = in.readString();
        servicetime = in.readString();
    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(doctorid);
        parcel.writeString(state);
        parcel.writeString(hisdoctorname);
        parcel.writeString(departmentname);
        parcel.writeString(prescriptionname);
        parcel.writeString(totaldosage);
        parcel.writeString(daydosage);
        parcel.writeString(taketime);
        parcel.writeString(specialadvice);
        parcel.writeString(taboo);
        parcel.writeString(medicationtime);
        parcel.writeLong(updatetime);
        parcel.writeLong(buytime);
        parcel.writeString(hospitaid);
        parcel.writeString(prescriptionshapeid);
        parcel.writeString(hospita);
        parcel.writeString(prescriptionshape);
        parcel.writeString(brand);
        parcel.writeString(brandid);
        parcel.writeString(businessstate);
        parcel.writeString(telephone);
        parcel.writeString(generationfry);
        // Each Herbal is written through its own writeToParcel. The list size is written before
        // the items so the reader knows how many to create.
        parcel.writeTypedList(medicinalMaterials);
        parcel.writeString(orderid);
        parcel.writeLong(paytime);
        parcel.writeString(ordersource);
        parcel.writeString(ordertype);
        parcel.writeString(hispatientname);
        parcel.writeString(hisage);
        parcel.writeString(hissex);
        parcel.writeString(doctorconclusion);
        parcel.writeString(arguedisease);
        parcel.writeString(actualprice);
        parcel.writeString(totalprice);
        parcel.writeString(saleprice);
        parcel.writeString(transportfee);
        parcel.writeString(decoctfee);
        parcel.writeString(sendtype);
        parcel.writeString(paytype);
        parcel.writeString(paystate);
        parcel.writeString(orderstate);
        parcel.writeString(servicetime);
    }

    @Override
    public int describeContents() {
        // Zero means none of the parceled contents are file descriptors.
        return 0;
    }

    /**
     * Required by the Parcelable contract. createFromParcel delegates to the protected
     * constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<DialecticalReusePrescribeBean> CREATOR = new Creator<DialecticalReusePrescribeBean>() {
        @Override
        public DialecticalReusePrescribeBean createFromParcel(Parcel in) {
            return new DialecticalReusePrescribeBean(in);
        }

        @Override
        public DialecticalReusePrescribeBean[] newArray(int size) {
            return new DialecticalReusePrescribeBean[size];
        }
    };

    public String getId() {
        // Null becomes an empty string; most string getters below follow the same rule, with
        // getHissex as the exception.
        return id == null ? "" : id;
    }


    public String getDoctorid() {
        return doctorid == null ? "" : doctorid;
    }


    public String getState() {
        return state == null ? "" : state;
    }


    public String getHisdoctorname() {
        return hisdoctorname == null ? "" : hisdoctorname;
    }

    public String getDepartmentname() {
        return departmentname == null ? "" : departmentname;
    }

    public String getPrescriptionname() {
        return prescriptionname == null ? "" : prescriptionname;
    }


    public String getTotaldosage() {
        return totaldosage == null ? "" : totaldosage;
    }


    public String getDaydosage() {
        return daydosage == null ? "" : daydosage;
    }


    public String getTaketime() {
        return taketime == null ? "" : taketime;
    }


    public String getSpecialadvice() {
        return specialadvice == null ? "" : specialadvice;
    }


    public String getTaboo() {
        return taboo == null ? "" : taboo;
    }


    public String getMedicationtime() {
        return medicationtime == null ? "" : medicationtime;
    }


    public long getUpdatetime() {
        return updatetime;
    }


    public long getBuytime() {
        return buytime;
    }


    public String getHospitaid() {
        return hospitaid == null ? "" : hospitaid;
    }


    public String getPrescriptionshapeid() {
        // Returns the raw dosage-form id with no default applied, unlike getmTypeId in
        // DialecticalBean, which falls back to a fixed id.
        return prescriptionshapeid == null ? "" : prescriptionshapeid;
    }


    public String getHospita() {
        return hospita == null ? "" : hospita;
    }


    public String getPrescriptionshape() {
        return prescriptionshape == null ? "" : prescriptionshape;
    }


    public String getBrand() {
        return brand == null ? "" : brand;
    }


    public String getBrandid() {
        return brandid == null ? "" : brandid;
    }


    public String getBusinessstate() {
        return businessstate == null ? "" : businessstate;
    }


    public String getTelephone() {
        return telephone == null ? "" : telephone;
    }


    public String getGenerationfry() {
        return generationfry == null ? "" : generationfry;
    }


    public List<Herbal> getMedicinalMaterials() {
        // When the field is null, a fresh empty list is returned on each call, so items added to
        // that list are not kept in the bean. A non-null field is returned directly, so changes to
        // it do affect the bean.
        return medicinalMaterials == null ? new ArrayList<Herbal>() : medicinalMaterials;
    }


    public String getOrderid() {
        return orderid == null ? "" : orderid;
    }


    public long getPaytime() {
        return paytime;
    }


    public String getOrdersource() {
        return ordersource == null ? "" : ordersource;
    }


    public String getOrdertype() {
        return ordertype == null ? "" : ordertype;
    }


    public String getHispatientname() {
        return hispatientname == null ? "" : hispatientname;
    }


    public String getHisage() {
        return hisage == null ? "" : hisage;
    }

    public String getHissex() {
        // Has only two outcomes. "1" or the male label returns the male label; any other value,
        // including null, an empty string or "2", returns the female label. For example, hissex
        // "0" yields the female label.
        return TextUtils.equals("1", hissex)||TextUtils.equals("男",hissex) ? "男" : "女";
    }


    public String getDoctorconclusion() {
        return doctorconclusion == null ? "" : doctorconclusion;
    }


    public String getArguedisease() {
        return arguedisease == null ? "" : arguedisease;
    }


    public String getActualprice() {
        // Prices and fees are kept as strings, so callers must parse them before doing arithmetic;
        // an unset price reads as an empty string, not zero.
        return actualprice == null ? "" : actualprice;
    }

    public String getTotalprice() {
        return totalprice == null ? "" : totalprice;
    }

    public String getSaleprice() {
        return saleprice == null ? "" : saleprice;
    }

    public String getTransportfee() {
        return transportfee == null ? "" : transportfee;
    }

    public String getDecoctfee() {
        return decoctfee == null ? "" : decoctfee;
    }

    public String getSendtype() {
        // The send, pay and order state fields are returned as raw strings, with no mapping to
        // labels, unlike getHissex.
        return sendtype == null ? "" : sendtype;
    }

    public String getPaytype() {
        return paytype == null ? "" : paytype;
    }

    public String getPaystate() {
        return paystate == null ? "" : paystate;
    }

    public String getOrderstate() {
        return orderstate == null ? "" : orderstate;
    }

    public String getServicetime() {
        return servicetime == null ? "" : servicetime;
    }
}
