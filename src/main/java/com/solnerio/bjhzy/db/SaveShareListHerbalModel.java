/*
 * Holds one saved herbal prescription record as a DBFlow BaseModel: patient details and id, a send
 * time, a JSON string, and three parallel prescription slots (unsuffixed, Two, Three), each with
 * type and brand ids, total and daily dosage, take time, medication days and advice. Fields are
 * public, so callers may read or write them directly, while the getters normalize on read. Most
 * String getters turn null into "", and the fzTime and enquiryMoney getters clamp values at or
 * below zero to 0. Setters store values unchanged, so a null or negative written in stays in the
 * field and shows up raw in toString.
 */
package com.solnerio.bjhzy.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Saving and loading come from BaseModel; this class adds no persistence logic of its own, only
 * field storage and read-time defaults.
 */
public class SaveShareListHerbalModel extends BaseModel {
    /**
     * Unlike the patient name fields, getPatientId has no null guard, so an unset id reaches
     * callers as null.
     */
    public String patientId;
    /**
     * Primitive long, so it is 0 until setSendTime is called; getSendTime returns it unchanged.
     */
    public long sendTime;

    /**
     * getJsonHerbal returns null when this was never set, unlike most String getters here, so code
     * that parses it must check for null first.
     */
    public String jsonHerbal;//保存json拼接的

    /**
     * First slot of type and brand ids; the Two and Three pairs below repeat the same shape, and
     * every getter of the six maps null to "".
     */
    public String mTypeId;
    public String mBrandId;
    public String mTypeIdTwo;
    public String mBrandIdTwo;
    public String mTypeIdThree;
    public String mBrandIdThree;
    /**
     * First slot's dosage, timing and advice fields; each getter turns null into "".
     */
    public String mTotalDosage;
    public String mTakeTime;
    public String mDayDosage;
    public String fyTime;//服药天数
    public String oneAdvice;

    /**
     * Second slot, field for field the same as the first, read through getters with the same
     * null-to-empty rule.
     */
    public String mTotalDosageTwo;
    public String mTakeTimeTwo;
    public String mDayDosageTwo;
    public String fyTimeTwo;//服药天数
    public String oneAdviceTwo;

    /**
     * Third slot, same layout and null handling as the other two.
     */
    public String mTotalDosageThree;
    public String mTakeTimeThree;
    public String mDayDosageThree;
    public String fyTimeThree;//服药天数
    public String oneAdviceThree;

    /**
     * Capitalized field names are kept as declared; their setters assign without this because the
     * parameter names differ in case.
     */
    public String PatientName;
    public String PatientAge;
    public String PatientSex;
    public String arguedisease;
    public String doctorconclusion;
    public String Patientadvice;

    /**
     * getProportion returns this raw, so unlike fzTime and enquiryMoney a negative value is passed
     * through to callers.
     */
    public int proportion;

    /**
     * getFzTime never returns a negative, but the field itself can hold one if set directly or
     * through setFzTime.
     */
    public int fzTime;// 多少天复诊

    public String isvisiable;//是否公开

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    /**
     * Declared between methods but behaves like the other ints: defaults to 0, and its getter
     * clamps negatives.
     */
    public int enquiryMoney;

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public String getJsonHerbal() {
        return jsonHerbal;
    }

    public void setJsonHerbal(String jsonHerbal) {
        this.jsonHerbal = jsonHerbal;
    }

    public void setmTypeId(String mTypeId) {
        this.mTypeId = mTypeId;
    }

    public void setmBrandId(String mBrandId) {
        this.mBrandId = mBrandId;
    }

    public void setmTypeIdTwo(String mTypeIdTwo) {
        this.mTypeIdTwo = mTypeIdTwo;
    }

    public void setmBrandIdTwo(String mBrandIdTwo) {
        this.mBrandIdTwo = mBrandIdTwo;
    }

    public void setmTypeIdThree(String mTypeIdThree) {
        this.mTypeIdThree = mTypeIdThree;
    }

    public void setmBrandIdThree(String mBrandIdThree) {
        this.mBrandIdThree = mBrandIdThree;
    }

    public String getmTotalDosage() {
        // Null-to-empty pattern used by most String getters: a field set to null or never set
        // reads as "", so a caller cannot tell unset from an empty string.
        return mTotalDosage==null?"":mTotalDosage;
    }

    public void setmTotalDosage(String mTotalDosage) {
        this.mTotalDosage = mTotalDosage;
    }

    public String getmTakeTime() {
        return mTakeTime==null?"":mTakeTime;
    }

    public void setmTakeTime(String mTakeTime) {
        this.mTakeTime = mTakeTime;
    }

    public String getmDayDosage() {
        return mDayDosage==null?"":mDayDosage;
    }

    public void setmDayDosage(String mDayDosage) {
        this.mDayDosage = mDayDosage;
    }

    public String getFyTime() {
        return fyTime==null?"":fyTime;
    }

    public void setFyTime(String fyTime) {
        this.fyTime = fyTime;
    }

    public String getOneAdvice() {
        return oneAdvice==null?"":oneAdvice;
    }

    public void setOneAdvice(String oneAdvice) {
        this.oneAdvice = oneAdvice;
    }

    public String getmTotalDosageTwo() {
        return mTotalDosageTwo==null?"":mTotalDosageTwo;
    }

    public void setmTotalDosageTwo(String mTotalDosageTwo) {
        this.mTotalDosageTwo = mTotalDosageTwo;
    }

    public String getmTakeTimeTwo() {
        return mTakeTimeTwo==null?"":mTakeTimeTwo;
    }

    public void setmTakeTimeTwo(String mTakeTimeTwo) {
        this.mTakeTimeTwo = mTakeTimeTwo;
    }

    public String getmDayDosageTwo() {
        return mDayDosageTwo==null?"":mDayDosageTwo;
    }

    public void setmDayDosageTwo(String mDayDosageTwo) {
        this.mDayDosageTwo = mDayDosageTwo;
    }

    public String getFyTimeTwo() {
        return fyTimeTwo==null?"":fyTimeTwo;
    }

    public void setFyTimeTwo(String fyTimeTwo) {
        this.fyTimeTwo = fyTimeTwo;
    }

    public String getOneAdviceTwo() {
        return oneAdviceTwo==null?"":oneAdviceTwo;
    }

    public void setOneAdviceTwo(String oneAdviceTwo) {
        this.oneAdviceTwo = oneAdviceTwo;
    }

    public String getmTotalDosageThree() {
        return mTotalDosageThree==null?"":mTotalDosageThree;
    }

    public void setmTotalDosageThree(String mTotalDosageThree) {
        this.mTotalDosageThree = mTotalDosageThree;
    }

    public String getmTakeTimeThree() {
        return mTakeTimeThree==null?"":mTakeTimeThree;
    }

    public void setmTakeTimeThree(String mTakeTimeThree) {
        this.mTakeTimeThree = mTakeTimeThree;
    }

    public String getmDayDosageThree() {
        return mDayDosageThree==null?"":mDayDosageThree;
    }

    public void setmDayDosageThree(String mDayDosageThree) {
        this.mDayDosageThree = mDayDosageThree;
    }

    public String getFyTimeThree() {
        return fyTimeThree==null?"":fyTimeThree;
    }

    public void setFyTimeThree(String fyTimeThree) {
        this.fyTimeThree = fyTimeThree;
    }

    public String getOneAdviceThree() {
        return oneAdviceThree==null?"":oneAdviceThree;
    }

    public void setOneAdviceThree(String oneAdviceThree) {
        this.oneAdviceThree = oneAdviceThree;
    }

    public void setPatientName(String patientName) {
        PatientName = patientName;
    }

    public void setPatientAge(String patientAge) {
        PatientAge = patientAge;
    }

    public void setPatientSex(String patientSex) {
        PatientSex = patientSex;
    }

    public void setArguedisease(String arguedisease) {
        this.arguedisease = arguedisease;
    }

    public void setDoctorconclusion(String doctorconclusion) {
        this.doctorconclusion = doctorconclusion;
    }

    public void setPatientadvice(String patientadvice) {
        Patientadvice = patientadvice;
    }

    public void setProportion(int proportion) {
        this.proportion = proportion;
    }

    public int getFzTime() {
        // Clamp at zero: fzTime -3 reads as 0, 0 stays 0, 7 stays 7.
        return fzTime<=0?0:fzTime;
    }

    public void setFzTime(int fzTime) {
        this.fzTime = fzTime;
    }

    public String getIsvisiable() {
        // An unset visibility flag reads as "", so callers comparing it to a specific value get no
        // match rather than a null pointer failure.
        return isvisiable==null?"":isvisiable;
    }

    public void setIsvisiable(String isvisiable) {
        this.isvisiable = isvisiable;
    }

    public int getEnquiryMoney() {
        // Same clamp as getFzTime: enquiryMoney -50 reads as 0, 120 reads as 120.
        return enquiryMoney<=0?0:enquiryMoney;
    }

    public void setEnquiryMoney(int enquiryMoney) {
        this.enquiryMoney = enquiryMoney;
    }

    public String getPatientId() {
        // No null-to-empty conversion here, unlike getPatientName.
        return patientId;
    }

    public String getmTypeId() {
        return mTypeId==null?"":mTypeId;
    }

    public String getmBrandId() {
        return mBrandId==null?"":mBrandId;
    }

    public String getmTypeIdTwo() {
        return mTypeIdTwo==null?"":mTypeIdTwo;
    }

    public String getmBrandIdTwo() {
        return mBrandIdTwo==null?"":mBrandIdTwo;
    }

    public String getmTypeIdThree() {
        return mTypeIdThree==null?"":mTypeIdThree;
    }

    public String getmBrandIdThree() {
        return mBrandIdThree==null?"":mBrandIdThree;
    }

    public String getPatientName() {
        return PatientName==null?"":PatientName;
    }

    public String getPatientAge() {
        return PatientAge==null?"":PatientAge;
    }

    public String getPatientSex() {
        return PatientSex==null?"":PatientSex;
    }

    public String getArguedisease() {
        return arguedisease==null?"":arguedisease;
    }

    public String getDoctorconclusion() {
        return doctorconclusion==null?"":doctorconclusion;
    }

    public String getPatientadvice() {
        return Patientadvice==null?"":Patientadvice;
    }

    public int getProportion() {
        // No clamping, in contrast to the two other int getters.
        return proportion;
    }

    @Override
    public String toString() {
        // Reads fields directly, not through the getters, so unset strings print as null and a
        // negative fzTime prints as stored (for example -3) even though getFzTime would give 0;
        // fyTime and isvisiable values are printed without surrounding quotes.
        return "SaveShareListHerbalModel{" +
                "patientId='" + patientId + '\'' +
                ", sendTime=" + sendTime +
                ", jsonHerbal='" + jsonHerbal + '\'' +
                ", mTypeId='" + mTypeId + '\'' +
                ", mBrandId='" + mBrandId + '\'' +
                ", mTypeIdTwo='" + mTypeIdTwo + '\'' +
                ", mBrandIdTwo='" + mBrandIdTwo + '\'' +
                ", mTypeIdThree='" + mTypeIdThree + '\'' +
                ", mBrandIdThree='" + mBrandIdThree + '\'' +
                ", mTotalDosage='" + mTotalDosage + '\'' +
                ", mTakeTime='" + mTakeTime + '\'' +
                ", mDayDosage='" + mDayDosage + '\'' +
                ", fyTime=" + fyTime +
                ", oneAdvice='" + oneAdvice + '\'' +
                ", mTotalDosageTwo='" + mTotalDosageTwo + '\'' +
                ", mTakeTimeTwo='" + mTakeTimeTwo + '\'' +
                ", mDayDosageTwo='" + mDayDosageTwo + '\'' +
                ", fyTimeTwo=" + fyTimeTwo +
                ", oneAdviceTwo='" + oneAdviceTwo + '\'' +
                ", mTotalDosageThree='" + mTotalDosageThree + '\'' +
                ", mTakeTimeThree='" + mTakeTimeThree + '\'' +
                ", mDayDosageThree='" + mDayDosageThree + '\'' +
                ", fyTimeThree=" + fyTimeThree +
                ", oneAdviceThree='" + oneAdviceThree + '\'' +
                ", PatientName='" + PatientName + '\'' +
                ", PatientAge='" + PatientAge + '\'' +
                ", PatientSex='" + PatientSex + '\'' +
                ", arguedisease='" + arguedisease + '\'' +
                ", doctorconclusion='" + doctorconclusion + '\'' +
                ", Patientadvice='" + Patientadvice + '\'' +
                ", proportion=" + proportion +
                ", fzTime=" + fzTime +
                ", isvisiable=" + isvisiable +
                ", enquiryMoney=" + enquiryMoney +
                '}';
    }
}
