/*
 * Stores three parallel prescription entries in one object. The unsuffixed fields describe the
 * first entry, and the fields ending in two and three repeat the same set for the second and
 * third. Each entry keeps its dosage, timing, advice and taboo text, a brand and a type held as
 * name plus id, and its own herb list. The brand and type values are public fields read and
 * written directly. The other fields go through getters and setters that return exactly what was
 * stored, with no null fallback.
 */
package com.solnerio.bjhzy.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable so the whole set of entries, including the Herbal lists, can be written in one
 * step; that also requires Herbal to be serializable.
 */
public class SaveShareListHerbalBean implements Serializable{

    private String taketime;//服用时间
    private String totaldosage;//总剂量
    /**
     * Brand and type of the first entry, each held as display name plus id; these four are public
     * and have no accessors.
     */
    public String mBrandName;
    public String mTypeName;
    public String mBrandId;
    public String mTypeId;
    /**
     * Stored as text, like every other flag and count in this class, so callers do any parsing
     * themselves.
     */
    private String isprescription ;
    private String prescriptionid ;//处方名id
    private String generationfry;
    private String specialadvice;
    private String taboo;//忌口
    private String decoctionren;
    private String daydosage;//每日剂量
    private String usage ;//用法
    private String medicationtime;
    /**
     * Kept as a String; no conversion to a number happens in this class.
     */
    private String proportions;

    /**
     * Returns the live list, so adding herbs to the result changes this bean directly.
     */
    public List<Herbal> getListherbal() {
        return listherbal;
    }

    /**
     * Replaces the list reference; passing null makes getListherbal return null, because the
     * empty-list default applies only at construction.
     */
    public void setListherbal(List<Herbal> listherbal) {
        this.listherbal = listherbal;
    }

    /**
     * Starts as an empty list so herbs can be appended to the first entry without a null check;
     * the lists for the second and third entries follow the same rule.
     */
    private List<Herbal> listherbal =new ArrayList<>();

    /**
     * Second entry: the same set of fields as the first, marked by the two suffix; no setter for
     * one entry touches another entry's fields.
     */
    private String usagetwo;//用法
    private String prescriptionidtwo;//处方名id
    /**
     * Public like their first-entry counterparts, and read or written directly.
     */
    public String mBrandIdTwo;
    public String mBrandNameTwo;
    public String mTypeNameTwo;
    public String mTypeIdTwo;
    private String isprescriptiontwo;
    private String totaldosagetwo;
    private String daydosagetwo;
    private String taketimetwo;
    private String specialadvicetwo;
    private String generationfrytwo;
    private String medicationtimetwo;
    private String tabootwo;
    private String decoctionrentwo;
    private String proportionstwo;
    /**
     * Second entry's herb list, empty at construction.
     */
    private List<Herbal> listherbalTwo =new ArrayList<>();

    /**
     * Third entry, mirroring the first entry field for field with the three suffix.
     */
    private String usagethree;//用法
    private String prescriptionidthree;//处方名id
    public String mBrandNameThree;
    public String mTypeNameThree;
    public String mBrandIdThree;
    public String mTypeIdThree;
    private String isprescriptionthree;
    private String totaldosagethree;
    private String daydosagethree;
    private String taketimethree;
    private String specialadvicethree;
    private String generationfrythree;
    private String medicationtimethree;
    private String taboothree;
    private String decoctionrenthree;
    private String proportionsthree;
    /**
     * Third entry's herb list; its accessors sit at the end of the class next to those of the
     * second list.
     */
    private List<Herbal> listherbalThree =new ArrayList<>();

    /**
     * The getters and setters in this block serve only the first entry; the suffixed blocks that
     * follow repeat the same pattern for the second and third entries.
     */
    public String getUsage() {
        return usage;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public String getPrescriptionid() {
        return prescriptionid;
    }

    public void setPrescriptionid(String prescriptionid) {
        this.prescriptionid = prescriptionid;
    }

    public String getIsprescription() {
        return isprescription;
    }

    public void setIsprescription(String isprescription) {
        this.isprescription = isprescription;
    }

    public String getProportions() {
        return proportions;
    }

    public void setProportions(String proportions) {
        this.proportions = proportions;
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

    public String getTotaldosage() {
        return totaldosage;
    }

    public void setTotaldosage(String totaldosage) {
        this.totaldosage = totaldosage;
    }

    public String getDaydosage() {
        return daydosage;
    }

    public void setDaydosage(String daydosage) {
        this.daydosage = daydosage;
    }

    public String getTaketime() {
        return taketime;
    }

    public void setTaketime(String taketime) {
        this.taketime = taketime;
    }

    /**
     * Accessors for the second entry start here and match the first-entry block one to one.
     */
    public String getUsagetwo() {
        return usagetwo;
    }

    public void setUsagetwo(String usagetwo) {
        this.usagetwo = usagetwo;
    }

    public String getPrescriptionidtwo() {
        return prescriptionidtwo;
    }

    public void setPrescriptionidtwo(String prescriptionidtwo) {
        this.prescriptionidtwo = prescriptionidtwo;
    }

    public String getIsprescriptiontwo() {
        return isprescriptiontwo;
    }

    public void setIsprescriptiontwo(String isprescriptiontwo) {
        this.isprescriptiontwo = isprescriptiontwo;
    }

    public String getProportionstwo() {
        return proportionstwo;
    }

    public void setProportionstwo(String proportionstwo) {
        this.proportionstwo = proportionstwo;
    }

    public String getSpecialadvicetwo() {
        return specialadvicetwo;
    }

    public void setSpecialadvicetwo(String specialadvicetwo) {
        this.specialadvicetwo = specialadvicetwo;
    }

    public String getTabootwo() {
        return tabootwo;
    }

    public void setTabootwo(String tabootwo) {
        this.tabootwo = tabootwo;
    }

    public String getDecoctionrentwo() {
        return decoctionrentwo;
    }

    public void setDecoctionrentwo(String decoctionrentwo) {
        this.decoctionrentwo = decoctionrentwo;
    }

    public String getMedicationtimetwo() {
        return medicationtimetwo;
    }

    public void setMedicationtimetwo(String medicationtimetwo) {
        this.medicationtimetwo = medicationtimetwo;
    }

    public String getGenerationfrytwo() {
        return generationfrytwo;
    }

    public void setGenerationfrytwo(String generationfrytwo) {
        this.generationfrytwo = generationfrytwo;
    }

    public String getTotaldosagetwo() {
        return totaldosagetwo;
    }

    public void setTotaldosagetwo(String totaldosagetwo) {
        this.totaldosagetwo = totaldosagetwo;
    }

    public String getDaydosagetwo() {
        return daydosagetwo;
    }

    public void setDaydosagetwo(String daydosagetwo) {
        this.daydosagetwo = daydosagetwo;
    }

    public String getTaketimetwo() {
        return taketimetwo;
    }

    public void setTaketimetwo(String taketimetwo) {
        this.taketimetwo = taketimetwo;
    }

    /**
     * Accessors for the third entry; the second and third herb lists have their own accessors
     * after this block.
     */
    public String getUsagethree() {
        return usagethree;
    }

    public void setUsagethree(String usagethree) {
        this.usagethree = usagethree;
    }

    public String getPrescriptionidthree() {
        return prescriptionidthree;
    }

    public void setPrescriptionidthree(String prescriptionidthree) {
        this.prescriptionidthree = prescriptionidthree;
    }

    public String getIsprescriptionthree() {
        return isprescriptionthree;
    }

    public void setIsprescriptionthree(String isprescriptionthree) {
        this.isprescriptionthree = isprescriptionthree;
    }

    public String getProportionsthree() {
        return proportionsthree;
    }

    public void setProportionsthree(String proportionsthree) {
        this.proportionsthree = proportionsthree;
    }

    public String getSpecialadvicethree() {
        return specialadvicethree;
    }

    public void setSpecialadvicethree(String specialadvicethree) {
        this.specialadvicethree = specialadvicethree;
    }

    public String getTaboothree() {
        return taboothree;
    }

    public void setTaboothree(String taboothree) {
        this.taboothree = taboothree;
    }

    public String getDecoctionrenthree() {
        return decoctionrenthree;
    }

    public void setDecoctionrenthree(String decoctionrenthree) {
        this.decoctionrenthree = decoctionrenthree;
    }

    public String getMedicationtimethree() {
        return medicationtimethree;
    }

    public void setMedicationtimethree(String medicationtimethree) {
        this.medicationtimethree = medicationtimethree;
    }

    public String getGenerationfrythree() {
        return generationfrythree;
    }

    public void setGenerationfrythree(String generationfrythree) {
        this.generationfrythree = generationfrythree;
    }

    public String getTotaldosagethree() {
        return totaldosagethree;
    }

    public void setTotaldosagethree(String totaldosagethree) {
        this.totaldosagethree = totaldosagethree;
    }

    public String getDaydosagethree() {
        return daydosagethree;
    }

    public void setDaydosagethree(String daydosagethree) {
        this.daydosagethree = daydosagethree;
    }

    public String getTaketimethree() {
        return taketimethree;
    }

    public void setTaketimethree(String taketimethree) {
        this.taketimethree = taketimethree;
    }

    /**
     * Returns the live list, as getListherbal does, so changes to the result go straight into this
     * bean.
     */
    public List<Herbal> getListherbalTwo() {
        return listherbalTwo;
    }

    /**
     * As with setListherbal, a null argument replaces the initial empty list.
     */
    public void setListherbalTwo(List<Herbal> listherbalTwo) {
        this.listherbalTwo = listherbalTwo;
    }

    /**
     * Live list for the third entry; setting it to null removes the empty default here as well.
     */
    public List<Herbal> getListherbalThree() {
        return listherbalThree;
    }

    public void setListherbalThree(List<Herbal> listherbalThree) {
        this.listherbalThree = listherbalThree;
    }
}
