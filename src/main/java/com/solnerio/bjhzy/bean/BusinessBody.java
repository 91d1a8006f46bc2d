/*
 * Holds the fields of an IM message's business payload, all as Strings except the int duration,
 * and adds no logic beyond storing them. The one-argument constructor is the only place that ties
 * two fields together, by giving id and medical the same value.
 */
package com.solnerio.bjhzy.bean;

/**
 * Payload of system / prescription IM messages, stored as JSON in the "businessBody" attribute.
 */
public class BusinessBody {
    private String medical;
    private String name;
    private String age;
    private String sex;
    private String conclusion;
    private String money;
    private String patientname;
    private String symptom;
    private String id;
    /**
     * A primitive int, so it reads as 0 when never set, never null.
     */
    private int duration;

    /**
     * Leaves every String field null and duration at 0; values then come in through the setters.
     */
    public BusinessBody() {
    }

    /** medical: the prescription's id, which is also the id the chat's prescription card opens. */
    public BusinessBody(String medical) {
        this.medical = medical;
        // Copying medical into id makes both getters return the same value at first; a later setId
        // or setMedical changes only one of them, so the two can then differ.
        this.id = medical;
    }

    public String getMedical() {
        return medical;
    }

    public void setMedical(String medical) {
        this.medical = medical;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getConclusion() {
        return conclusion;
    }

    public void setConclusion(String conclusion) {
        this.conclusion = conclusion;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPatientname() {
        return patientname;
    }

    public void setPatientname(String patientname) {
        this.patientname = patientname;
    }

    public String getSymptom() {
        return symptom;
    }

    public void setSymptom(String symptom) {
        this.symptom = symptom;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Call-record length in seconds.
     */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
