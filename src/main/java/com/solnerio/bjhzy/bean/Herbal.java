/*
 * Holds one herb entry of a prescription, with its ids, name, price, unit, dosage, decoction
 * method and stock state, all kept as strings. Several getters merge paired fields. The name
 * prefers drugName over medicinename, the price prefers medicineprice over price, and the herbal
 * id prefers medicineid over drugid. Equality and hashing use drugid alone. Numeric getters parse
 * dosage or price on demand and fall back to a fixed number instead of throwing. The object
 * travels as a Parcelable, whose parcel constructor must read fields in the same order
 * writeToParcel writes them, or as Serializable.
 */
package com.solnerio.bjhzy.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.solnerio.bjhzy.util.CommonUtils;

import java.io.Serializable;

/**
 * 药材
 */
public class Herbal implements Parcelable, Serializable {

    private String id;
    private String drugid;//药品id
    private String medicineid;
    private String medicinename;
    private String drugName;//草药名称
    private String price;
    private String medicineprice;
    private String medicineunit;//单位
    private String specification;
    private String decoctionname;//煎法名字
    private String decoctionid;//煎法id
    private String abnormal;
    private String abnormalMessage;
    private String drugstate;
    private String dosage;//用量
    private boolean isOperate = false;
    private String typeid;
    private String prescriptionshapeid;


    public String getMedicinename() {
        return medicinename;
    }

    public void setMedicinename(String medicinename) {
        this.medicinename = medicinename;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMedicineprice() {
        return medicineprice;
    }

    public void setMedicineprice(String medicineprice) {
        this.medicineprice = medicineprice;
    }

    public String getMedicineunit() {
        return medicineunit;
    }

    public void setMedicineunit(String medicineunit) {
        this.medicineunit = medicineunit;
    }

    public String getDosage() {
        return dosage;
    }

    public void setDosage(String dosage) {
        this.dosage = dosage;
    }

    public String getMedicineid() {
        if (medicineid == null)
            return "";
        return medicineid;
    }

    public void setMedicineid(String medicineid) {
        this.medicineid = medicineid;
    }

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    @Override
    public String toString() {
        return "Herbal{" +
                "id='" + id + '\'' +
                ", drugid='" + drugid + '\'' +
                ", medicineid='" + medicineid + '\'' +
                ", medicinename='" + medicinename + '\'' +
                ", drugName='" + drugName + '\'' +
                ", price='" + price + '\'' +
                ", medicineprice='" + medicineprice + '\'' +
                ", medicineunit='" + medicineunit + '\'' +
                ", specification='" + specification + '\'' +
                ", decoctionname='" + decoctionname + '\'' +
                ", decoctionid='" + decoctionid + '\'' +
                ", abnormal='" + abnormal + '\'' +
                ", abnormalMessage='" + abnormalMessage + '\'' +
                ", drugstate='" + drugstate + '\'' +
                ", dosage='" + dosage + '\'' +
                ", isOperate=" + isOperate +
                ", typeid='" + typeid + '\'' +
                ", prescriptionshapeid='" + prescriptionshapeid + '\'' +
                '}';
    }

    /**
     * Stores the name in medicinename only and leaves the unit null, so getHerbalUnit gives ""
     * while getMedicineUnit gives "克".
     */
    public Herbal(String herbalName) {
        this.setHerbalName(herbalName);
    }

    /**
     * Starts with the unit "克", so getHerbalUnit returns it and isSpecialUnit reports false until
     * another unit is set.
     */
    public Herbal() {
        setHerbalUnit("克");
    }

    /**
     * Reads seventeen strings in exactly the order writeToParcel writes them; a field added or
     * moved on one side only shifts every later value. brandid and isOperate are not read, so
     * after unparceling they are null and false.
     */
    protected Herbal(Parcel in) {
        medicineid = in.readString();
        id = in.readString();
        drugid = in.readString();
        medicinename = in.readString();
        drugName = in.readString();
        medicineprice = in.readString();
        medicineunit = in.readString();
        dosage = in.readString();
        specification = in.readString();
        decoctionname = in.readString();
        decoctionid = in.readString();
        abnormal = in.readString();
        abnormalMessage = in.readString();
        drugstate = in.readString();
        price = in.readString();
        typeid = in.readString();
        prescriptionshapeid = in.readString();
    }

    public String getPrescriptionshapeid() {
        return prescriptionshapeid;
    }

    public void setPrescriptionshapeid(String prescriptionshapeid) {
        this.prescriptionshapeid = prescriptionshapeid;
    }

    private String brandid;

    public String getBrandid() {
        return brandid;
    }

    public void setBrandid(String brandid) {
        this.brandid = brandid;
    }

    //缺货返回true，非缺货返回false
    public boolean isShortage() {
        //只有 1 表示有货
        return !TextUtils.isEmpty(getDrugstate()) && !getDrugstate().equals("1");
    }

    /**
     * Null becomes "", which isShortage treats as in stock; only a non-empty value other than "1",
     * such as "0", makes isShortage return true.
     */
    public String getDrugstate() {
        return drugstate == null ? "" : drugstate;
    }

    public void setDrugstate(String drugstate) {
        this.drugstate = drugstate;
    }

    public String getAbnormal() {
        return abnormal == null ? "" : abnormal;
    }

    public void setAbnormal(String abnormal) {
        this.abnormal = abnormal;
    }

    public String getAbnormalMessage() {
        return abnormalMessage == null ? "" : abnormalMessage;
    }

    public void setAbnormalMessage(String abnormalMessage) {
        this.abnormalMessage = abnormalMessage;
    }

    /**
     * Returns "" both when the value is null or empty and when it is the literal "煎法", so callers
     * treat that literal the same as no value.
     */
    public String getDecoctionname() {
        if (TextUtils.isEmpty(decoctionname))
            return "";

        if (decoctionname.equals("煎法"))
            return "";

        return decoctionname;
    }

    public void setDecoctionname(String decoctionname) {
        this.decoctionname = decoctionname;
    }

    public String getDecoctionid() {
        return decoctionid == null ? "" : decoctionid;
    }

    public void setDecoctionid(String decoctionid) {
        this.decoctionid = decoctionid;
    }

    public String getSpecification() {
        return specification == null ? "" : specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    /**
     * Null falls back to "克", unlike getHerbalUnit, which gives ""; isSpecialUnit relies on this
     * default.
     */
    public String getMedicineUnit() {
        return medicineunit == null ? "克" : medicineunit;
    }


    /**
     * Prefers drugid; only when drugid is null or empty does it return id, which may itself be
     * null.
     */
    public String getId() {
        if (TextUtils.isEmpty(drugid))
            return id;
        return drugid == null ? "" : drugid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDrugid() {
        return drugid == null ? "" : drugid;
    }

    /**
     * When id is empty, a null typeid becomes ""; when id is set, typeid is returned as is and may
     * be null.
     */
    public String getTypeid() {
        if (TextUtils.isEmpty(id))
            return typeid == null ? "" : typeid;
        return typeid;
    }

    /**
     * Also copies the value into prescriptionshapeid, so the two stay equal unless
     * setPrescriptionshapeid is called afterwards.
     */
    public void setTypeid(String typeid) {
        this.typeid = typeid;
        this.prescriptionshapeid = typeid;
    }

    public void setDrugid(String drugid) {
        this.drugid = drugid;
    }

    /**
     * Uses medicineid when it is non-empty, else drugid, which may be null; setHerbalId writes
     * medicineid only.
     */
    public String getHerbalId() {
        if (medicineid != null && !medicineid.equals("")) {
            return medicineid;
        }
        return drugid;
    }

    public void setHerbalId(String herbalId) {
        this.medicineid = herbalId;
    }


    public String getHerbalUnit() {
        return medicineunit == null ? "" : medicineunit;
    }

    public void setHerbalUnit(String medicineunit) {
        this.medicineunit = medicineunit;
    }

    /**
     * An empty dosage reads as "0", and an unparsable one such as "3g" is caught and gives 0, so
     * no exception reaches the caller.
     */
    public double getHerbalWeightDouble() {
        String value = TextUtils.isEmpty(dosage) ? "0" : dosage;
        double weight = 0;
        try {
            weight = Double.valueOf(value);
        } catch (Throwable e) {
        }
        return weight;
    }

    /**
     * True when either medicinename or dosage is null or empty; drugName is not consulted.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(medicinename) || TextUtils.isEmpty(dosage);
    }

    public boolean isOperate() {
        return isOperate;
    }

    public void setOperate(boolean operate) {
        isOperate = operate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(medicineid);
        dest.writeString(id);
        dest.writeString(drugid);
        dest.writeString(medicinename);
        dest.writeString(drugName);
        dest.writeString(medicineprice);
        dest.writeString(medicineunit);
        dest.writeString(dosage);
        dest.writeString(specification);
        dest.writeString(decoctionname);
        dest.writeString(decoctionid);
        dest.writeString(abnormal);
        dest.writeString(abnormalMessage);
        dest.writeString(drugstate);
        dest.writeString(price);
        dest.writeString(typeid);
        dest.writeString(prescriptionshapeid);

    }

    public static final Creator<Herbal> CREATOR = new Creator<Herbal>() {
        @Override
        public Herbal createFromParcel(Parcel in) {
            return new Herbal(in);
        }

        @Override
        public Herbal[] newArray(int size) {
            return new Herbal[size];
        }
    };

    /**
     * Copies name, price and weight through the merged getters. The name comes from drugName
     * first. The price is re-rendered from the parsed double, so "12.50" becomes "12.5" and an
     * unparsable one becomes "0.0". An empty dosage arrives as "?".
     */
    public void fill(Herbal herbal) {
        this.setHerbalName(herbal.getHerbalName());
        this.setHerbalPrice(String.valueOf(herbal.getMedicinePrice()));
        this.setHerbalWeight(herbal.getHerbalWeight());
    }

    /**
     * setHerbalName writes medicinename, so once drugName is non-null it hides any name set
     * through setHerbalName.
     */
    public String getHerbalName() {
        return drugName == null ? medicinename : drugName;
    }

    public void setHerbalName(String herbalName) {
        this.medicinename = herbalName;
    }

    public void setHerbalPrice(String herbalPrice) {
        this.medicineprice = herbalPrice;
    }

    /**
     * Falls back to price when medicineprice is null or empty; a null or non-numeric result ends
     * as 0 through doubleFrom.
     */
    public double getMedicinePrice() {
        String value = TextUtils.isEmpty(medicineprice) ? price : medicineprice;
        return doubleFrom(value);
    }

    /**
     * An empty dosage shows as "?"; any other value goes through CommonUtils.formatFloatZero.
     */
    public String getHerbalWeight() {
        return TextUtils.isEmpty(dosage) ? "?" : CommonUtils.formatFloatZero(dosage);
    }

    /**
     * Passes dosage to formatFloatZero with no "?" fallback, so null or empty input reaches it
     * directly.
     */
    public String getHerbalWeightWithNoZero() {
        return CommonUtils.formatFloatZero(dosage);
    }

    public void setHerbalWeight(String weight) {
        this.dosage = weight;
    }

    /**
     * Blanks name, price, dosage and medicineid but leaves drugid, drugName and unit untouched, so
     * equals and getHerbalName can still reflect the previous herb.
     */
    public void clear() {
        setHerbalName("");
        setHerbalPrice("");
        setHerbalWeight("");
        setHerbalId("");
    }

    public boolean nameIsEmpty() {
        return TextUtils.isEmpty(medicinename);
    }

    /**
     * A null value throws NullPointerException and bad text throws NumberFormatException; both are
     * caught and give 0.
     */
    private double doubleFrom(String value) {
        double price = 0;
        try {
            price = Double.parseDouble(value);
        } catch (Exception e) {
        }
        return price;
    }

    /**
     * Unlike getHerbalWeightDouble, a null, empty or unparsable dosage yields 1 rather than 0.
     */
    public double getHerbalWeight1() {
        double weight = 1;
        try {
            weight = Double.parseDouble(dosage);
        } catch (Exception e) {
        }
        return weight;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Herbal herbal = (Herbal) o;
        // Two herbs are equal when their drugid values match, with null and "" treated alike
        // through getDrugid; medicineid and the other fields are ignored.
        return TextUtils.equals(getDrugid(), herbal.getDrugid());
    }

    /**
     * 当前药材用量不是按克来的
     */
    public boolean isSpecialUnit() {
        // A null unit reads as "克" and counts as grams; any other text besides "克", "g" and "G",
        // including "", marks a special unit.
        String unit = getMedicineUnit();
        return !TextUtils.equals(unit, "克") &&
                !TextUtils.equals(unit, "g") &&
                !TextUtils.equals(unit, "G");
    }

    @Override
    public int hashCode() {
        // Hashes the same null-safe drugid that equals compares, so equal herbs share a hash code.
        return getDrugid().hashCode();
    }

}
