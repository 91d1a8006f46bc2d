/*
 * Holds one herbal prescription template and carries it between Android components as a
 * Parcelable. The template covers dosage, timing, advice, taboo, dosage form, brand, diagnosis,
 * usage, proportion and the herb list. writeToParcel and the Parcel constructor must handle the
 * fields in the same order and with the same types. Most String getters turn null, and some also
 * empty, into "" or "无", so callers of those get a non-null value. getContent and getTabContent
 * render the herb list as one display string.
 */
package com.solnerio.bjhzy.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

/**
 * 中药处方模板
 */
public class Template extends BaseJsonEntity implements Parcelable {
    /**
     * 是否选中
     */
    private boolean isChoice = false;
    private String id;
    private String doctorid;
    /**
     * 模板名称
     */
    private String prescriptionname;
    /**
     * 总剂量
     */
    private String totaldosage;
    /**
     * 每剂天数
     */
    private String daydosage;
    /**
     * 服用时间
     */
    private String taketime;
    /**
     * 特别嘱托
     */
    private String specialadvice;
    /**
     * 禁忌
     */
    private String taboo;
    /**
     * 更新时间
     */
    private String updatetime;
    private String hospitaid;
    /**
     * 处方剂型ID
     */
    private String prescriptionshapeid;
    /**
     * 处方剂型
     */
    private String prescriptionshape;
    /**
     * 品牌
     */
    private String brandId;
    private String brand;
    /**
     * 中医诊断
     */
    private String doctorconclusion;
    /**
     * 病症名称
     */
    private String arguedisease;
    /**
     * 1内服2外用
     */
    private String usage;
    /**
     * 医保比例
     */
    private int proportions;
    /**
     * 患者处方元素
     */
    private List<Herbal> medicinalMaterials;
    /**
     * Starts as "2" for templates built with the no-arg constructor, or never given a value.
     */
    private String isagreementparty = "2";//是否协议方
    private String medicationtime;//服药时间

    public Template() {
    }

    /**
     * Rebuilds a template by reading fields in exactly the order writeToParcel wrote them: a byte
     * for isChoice, seventeen strings, the int proportions, the herb list, then two strings.
     * Adding, removing or reordering a field here without the same change in writeToParcel shifts
     * every later read onto the wrong data.
     */
    protected Template(Parcel in) {
        isChoice = in.readByte() != 0;
        id = in.readString();
        doctorid = in.readString();
        prescriptionname = in.readString();
        totaldosage = in.readString();
        daydosage = in.readString();
        taketime = in.readString();
        specialadvice = in.readString();
        taboo = in.readString();
        updatetime = in.readString();
        hospitaid = in.readString();
        prescriptionshapeid = in.readString();
        prescriptionshape = in.readString();
        brandId = in.readString();
        brand = in.readString();
        doctorconclusion = in.readString();
        arguedisease = in.readString();
        usage = in.readString();
        proportions = in.readInt();
        // Each element is rebuilt through Herbal.CREATOR; a list written as null comes back as
        // null rather than as an empty list.
        medicinalMaterials = in.createTypedArrayList(Herbal.CREATOR);
        isagreementparty = in.readString();
        medicationtime = in.readString();

    }

    /**
     * The Parcelable contract requires this. The framework calls createFromParcel to rebuild a
     * Template and newArray to allocate typed arrays.
     */
    public static final Creator<Template> CREATOR = new Creator<Template>() {
        @Override
        public Template createFromParcel(Parcel in) {
            return new Template(in);
        }

        @Override
        public Template[] newArray(int size) {
            return new Template[size];
        }
    };

    public void setId(String id) {
        this.id = id;
    }

    public void setDoctorid(String doctorid) {
        this.doctorid = doctorid;
    }

    public void setPrescriptionname(String prescriptionname) {
        this.prescriptionname = prescriptionname;
    }

    public void setTotaldosage(String totaldosage) {
        this.totaldosage = totaldosage;
    }

    public void setDaydosage(String daydosage) {
        this.daydosage = daydosage;
    }

    public void setTaketime(String taketime) {
        this.taketime = taketime;
    }

    public void setSpecialadvice(String specialadvice) {
        this.specialadvice = specialadvice;
    }

    public void setTaboo(String taboo) {
        this.taboo = taboo;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public void setHospitaid(String hospitaid) {
        this.hospitaid = hospitaid;
    }

    public void setPrescriptionshapeid(String prescriptionshapeid) {
        this.prescriptionshapeid = prescriptionshapeid;
    }

    public void setPrescriptionshape(String prescriptionshape) {
        this.prescriptionshape = prescriptionshape;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    /**
     * Stores the given list reference as is, so later changes the caller makes to that list show
     * up in this template.
     */
    public void setMedicinalMaterials(List<Herbal> medicinalMaterials) {
        this.medicinalMaterials = medicinalMaterials;
    }

    public String getDoctorconclusion() {
        return doctorconclusion;
    }

    public String getArguedisease() {
        return arguedisease;
    }

    public void setDoctorconclusion(String doctorconclusion) {
        this.doctorconclusion = doctorconclusion;
    }

    public void setArguedisease(String arguedisease) {
        this.arguedisease = arguedisease;
    }

    /**
     * Falls back to "1" only when usage is null; an empty string is returned unchanged.
     */
    public String getUsage() {
        return usage == null ? "1" : usage;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public int getProportions() {
        return proportions;
    }

    public void setProportions(int proportions) {
        this.proportions = proportions;
    }

    public List<Herbal> getMedicinalMaterials() {
        return medicinalMaterials;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    /**
     * TextUtils.isEmpty covers both null and "", so the result is never null.
     */
    public String getDoctorid() {
        return TextUtils.isEmpty(doctorid) ? "" : doctorid;
    }

    /**
     * Null or empty becomes the placeholder "无"; getDaydosage, getTaketime and getName follow the
     * same rule.
     */
    public String getTotaldosage() {
        return TextUtils.isEmpty(totaldosage) ? "无" : totaldosage;
    }

    public String getDaydosage() {
        return TextUtils.isEmpty(daydosage) ? "无" : daydosage;
    }

    public String getTaketime() {
        return TextUtils.isEmpty(taketime) ? "无" : taketime;
    }

    public String getSpecialadvice() {
        return specialadvice == null ? "" : specialadvice;
    }

    public String getTaboo() {
        return taboo == null ? "" : taboo;
    }

    /**
     * Returns the raw value, which can be null; getTime returns the same field.
     */
    public String getUpdatetime() {
        return updatetime;
    }

    public String getTime() {
        return updatetime;
    }

    /**
     * Reads the same field as getPrescriptionname but substitutes "无" for null or empty, whereas
     * getPrescriptionname substitutes "" for null only.
     */
    public String getName() {
        return TextUtils.isEmpty(prescriptionname) ? "无" : prescriptionname;
    }

    public String getPrescriptionname() {
        return prescriptionname == null ? "" : prescriptionname;
    }

    public String getHospitaid() {
        return hospitaid == null ? "" : hospitaid;
    }

    public String getPrescriptionshapeid() {
        return prescriptionshapeid == null ? "" : prescriptionshapeid;
    }

    public String getPrescriptionshape() {
        return prescriptionshape == null ? "" : prescriptionshape;
    }

    public String getBrandId() {
        return brandId == null ? "" : brandId;
    }

    public String getBrand() {
        return brand == null ? "" : brand;
    }

    /**
     * Joins the herbs as name, weight and unit run together, separated by "、"; a null or empty
     * list gives "". For herbs A 10 g and B 5 g it builds "A10g、B5g、" and returns "A10g、B5g".
     */
    public String getContent() {
        if (medicinalMaterials == null || medicinalMaterials.isEmpty()) return "";
        StringBuilder stringBuilder = new StringBuilder("");
        for (int i = 0; i < medicinalMaterials.size(); i++) {
            Herbal herbal = medicinalMaterials.get(i);
            stringBuilder.append(herbal.getHerbalName()).append(herbal.getHerbalWeight()).append(herbal.getHerbalUnit()).append("、");
        }
        // The separator is a single character, so cutting the last character removes exactly the
        // trailing "、".
        return stringBuilder.toString().substring(0, stringBuilder.length() - 1);
    }

    /**
     * Walks the list like getContent, but puts a space between name and weight and four spaces
     * between entries, for a wider tab-style layout.
     */
    public String getTabContent() {
        if (medicinalMaterials == null || medicinalMaterials.isEmpty()) return "";
        StringBuilder stringBuilder = new StringBuilder("");
        for (int i = 0; i < medicinalMaterials.size(); i++) {
            stringBuilder.append(medicinalMaterials.get(i).getHerbalName()).append(" ").append(medicinalMaterials.get(i).getHerbalWeight())
                    .append(medicinalMaterials.get(i).getHerbalUnit()).append("    ");

        }
        return stringBuilder.toString().substring(0, stringBuilder.length() - 1);
    }

    public boolean isChoice() {
        return isChoice;
    }

    public void setChoice(boolean choice) {
        isChoice = choice;
    }

    /**
     * True only when the stored code equals "1"; "2", null and any other value give false.
     * TextUtils.equals accepts a null field without throwing, and a null can arrive through the
     * Parcel constructor.
     */
    public boolean getIsagreementparty() {
        if (TextUtils.equals(isagreementparty, "1")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Null or empty input is stored as "2", so after this setter the field always holds a code.
     */
    public void setIsagreementparty(String isagreementparty) {
        this.isagreementparty = TextUtils.isEmpty(isagreementparty) ? "2" : isagreementparty;
    }

    public String getMedicationtime() {
        return medicationtime == null ? "" : medicationtime;
    }

    public void setMedicationtime(String medicationtime) {
        this.medicationtime = medicationtime;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Writes every field in the fixed order the Parcel constructor reads, including the selection
     * flag isChoice. The flags argument is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean takes a whole byte; the constructor treats any non-zero byte as true.
        dest.writeByte((byte) (isChoice ? 1 : 0));
        dest.writeString(id);
        dest.writeString(doctorid);
        dest.writeString(prescriptionname);
        dest.writeString(totaldosage);
        dest.writeString(daydosage);
        dest.writeString(taketime);
        dest.writeString(specialadvice);
        dest.writeString(taboo);
        dest.writeString(updatetime);
        dest.writeString(hospitaid);
        dest.writeString(prescriptionshapeid);
        dest.writeString(prescriptionshape);
        dest.writeString(brandId);
        dest.writeString(brand);
        dest.writeString(doctorconclusion);
        dest.writeString(arguedisease);
        dest.writeString(usage);
        dest.writeInt(proportions);
        dest.writeTypedList(medicinalMaterials);
        dest.writeString(isagreementparty);
        dest.writeString(medicationtime);
    }
}
