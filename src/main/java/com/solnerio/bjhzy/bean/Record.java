/*
 * Models one order record as a nested tree: the order's intake details (symptom, age, height,
 * weight, history) plus a list of prescriptions, each pairing one prescription summary with its
 * medicine lines. Nearly every String getter returns an empty string in place of null, and each
 * list getter returns a new empty ArrayList when its field is unset, so readers can chain calls
 * and loop without null checks. Those empty lists are not stored back, so adding to one changes
 * nothing in the record; a list has to be assigned through its setter. Object getters, and the
 * usage and drug-id strings, can still return null.
 */
package com.solnerio.bjhzy.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level container; both fields stay null until set, and nothing in this class builds or
 * validates them.
 */
public class Record {


    /**
     * Single intake block for the order; getOrdermaintellinfo returns it as is, so callers can get
     * null here.
     */
    private OrdermaintellinfoBean ordermaintellinfo;
    /**
     * Prescriptions attached to the order, one element per prescription; null until set.
     */
    private List<InorderprescriptionlistBean> inorderprescriptionlist;

    public OrdermaintellinfoBean getOrdermaintellinfo() {
        return ordermaintellinfo;
    }

    public void setOrdermaintellinfo(OrdermaintellinfoBean ordermaintellinfo) {
        this.ordermaintellinfo = ordermaintellinfo;
    }

    /**
     * Returns the stored list itself when present, so changes made through it show up in the
     * record. When the field is null it returns a new empty ArrayList on each call and never
     * stores it, so for an unset record getInorderprescriptionlist().add(x) is lost and a
     * following size() is still 0.
     */
    public List<InorderprescriptionlistBean> getInorderprescriptionlist() {
        return (List<InorderprescriptionlistBean>) (inorderprescriptionlist==null?new ArrayList<InorderprescriptionlistBean>():inorderprescriptionlist);
    }

    /**
     * Keeps the caller's list reference directly, so later edits the caller makes to that list are
     * visible here; passing null brings back the empty-list fallback in the getter.
     */
    public void setInorderprescriptionlist(List<InorderprescriptionlistBean> inorderprescriptionlist) {
        this.inorderprescriptionlist = inorderprescriptionlist;
    }

    /**
     * Intake details for the order. String getters fall back to an empty string, while the numeric
     * fields are primitives, so an unset value reads as 0 rather than as missing.
     */
    public static class OrdermaintellinfoBean {

        private String id;
        private String orderid;
        private String symptom;
        /**
         * Age is kept as text, unlike height and weight, so it can hold any string and no range is
         * enforced on it.
         */
        private String age;
        /**
         * height and weight are ints, so they hold whole numbers only, and a value never set
         * cannot be told apart from a stored 0.
         */
        private int height;
        private int weight;
        private String allergichistory;
        private String pastcase;
        private String remark;
        private String createby;
        /**
         * createtime, updatetime and buytime are plain longs with no unit fixed in this class;
         * each reads 0 when never set.
         */
        private long createtime;
        private String updateby;
        private long updatetime;
        /**
         * isupdate is a String rather than a boolean, and reads as empty when unset.
         */
        private String isupdate;
        private String specialperiod;
        private long buytime;

        /**
         * Same null-to-empty rule as every String getter in this nested class: a null field yields
         * "", and any other value, including an empty string, is returned unchanged.
         */
        public String getId() {
            return id==null?"":id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrderid() {
            return orderid==null?"":orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getSymptom() {
            return symptom==null?"":symptom;
        }

        public void setSymptom(String symptom) {
            this.symptom = symptom;
        }

        public String getAge() {
            return age==null?"":age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        /**
         * Returns the raw int; 0 comes back both for a stored zero and for a value never set.
         */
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
            return allergichistory==null?"":allergichistory;
        }

        public void setAllergichistory(String allergichistory) {
            this.allergichistory = allergichistory;
        }

        public String getPastcase() {
            return pastcase==null?"":pastcase;
        }

        public void setPastcase(String pastcase) {
            this.pastcase = pastcase;
        }

        public String getRemark() {
            return remark==null?"":remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getCreateby() {
            return createby==null?"":createby;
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
            return updateby==null?"":updateby;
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
            return isupdate==null?"":isupdate;
        }

        public void setIsupdate(String isupdate) {
            this.isupdate = isupdate;
        }

        public String getSpecialperiod() {
            return specialperiod==null?"":specialperiod;
        }

        public void setSpecialperiod(String specialperiod) {
            this.specialperiod = specialperiod;
        }

        public long getBuytime() {
            return buytime;
        }

        public void setBuytime(long buytime) {
            this.buytime = buytime;
        }
    }

    /**
     * One prescription of the order: a summary block plus the medicine lines that belong to it.
     */
    public static class InorderprescriptionlistBean {

        private OrderprescriptioninfoBean orderprescriptioninfo;
        private List<OrdermedicineListBean> ordermedicineList;

        /**
         * Returns the summary as stored; unlike most String getters inside it, this getter can
         * return null.
         */
        public OrderprescriptioninfoBean getOrderprescriptioninfo() {
            return orderprescriptioninfo;
        }

        public void setOrderprescriptioninfo(OrderprescriptioninfoBean orderprescriptioninfo) {
            this.orderprescriptioninfo = orderprescriptioninfo;
        }

        /**
         * Same fallback as the list getter on Record: the stored list when set, otherwise a fresh
         * empty list that is not kept, so anything added to it while the field is null is dropped.
         */
        public List<OrdermedicineListBean> getOrdermedicineList() {
            return (List<OrdermedicineListBean>) (ordermedicineList==null?new ArrayList<OrdermedicineListBean>():ordermedicineList);
        }

        /**
         * Stores the given reference without copying it; null restores the empty-list fallback.
         */
        public void setOrdermedicineList(List<OrdermedicineListBean> ordermedicineList) {
            this.ordermedicineList = ordermedicineList;
        }

        /**
         * Prescription summary holding payment, dosing, pricing, delivery and patient fields. Most
         * String getters map null to an empty string; getPatientname substitutes a fixed label
         * instead, and getUsage returns null unchanged.
         */
        public static class OrderprescriptioninfoBean {

            private String id;
            private String orderid;
            private String prescriptionid;
            /**
             * paytype, paystate and state are raw int codes whose meanings are not defined in this
             * class; unset means 0.
             */
            private int paytype;
            private int paystate;
            /**
             * buytime is a long while paytime is a String, so the two cannot be compared without
             * parsing paytime first.
             */
            private long buytime;
            private String paytime;
            private String prescriptionshape;
            /**
             * totaldosage, daydosage and taketime are independent ints; nothing here derives one
             * from another, so each holds only what was set.
             */
            private int totaldosage;
            private int daydosage;
            private int taketime;
            private String specialadvice;
            private String taboo;
            private int state;
            /**
             * price, totalprice, actualprice, doctorprice and costprice are doubles, but saleprice
             * is an int; nothing in this class computes totalprice from price and quantity, so
             * each value is only what was set.
             */
            private double price;
            private int quantity;
            private double totalprice;
            private int saleprice;
            private String saletype;
            private double actualprice;
            private String receiver;
            private String address;
            private String telephone;
            private String sendtype;
            private String sendcompany;
            private String trackingnumber;
            /**
             * proportions and issplit are ints stored as given, with no range enforced.
             */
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
            /**
             * servicetime is an int with no unit fixed in this class.
             */
            private int servicetime;
            private String generationfry;
            private String prescriptionshapeid;
            private String brandid;
            private String brand;
            private String patientname;
            private String usage;
            private String arguedisease;
            private String orderstate;
            /**
             * isprescription is an int read back exactly as stored; 0 when never set.
             */
            private int isprescription;

            /**
             * Unlike the other String getters, a null name yields the fixed non-empty label in the
             * literal rather than "", so a displayed name is never blank from a missing value; an
             * explicitly empty name is still returned empty.
             */
            public String getPatientname() {
                return patientname==null?"就诊人":patientname;
            }

            public void setPatientname(String patientname) {
                this.patientname = patientname;
            }

            /**
             * Returns the raw field, so this can be null; callers have to check before calling
             * methods on the result.
             */
            public String getUsage() {
                return usage;
            }

            public void setUsage(String usage) {
                this.usage = usage;
            }

            public String getId() {
                return id==null?"":id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getOrderid() {
                return orderid==null?"":orderid;
            }

            public void setOrderid(String orderid) {
                this.orderid = orderid;
            }

            public String getPrescriptionid() {
                return prescriptionid==null?"":prescriptionid;
            }

            public void setPrescriptionid(String prescriptionid) {
                this.prescriptionid = prescriptionid;
            }

            public int getPaytype() {
                return paytype;
            }

            public void setPaytype(int paytype) {
                this.paytype = paytype;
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

            /**
             * paytime is text and comes back empty when unset, while buytime above is a long that
             * comes back 0.
             */
            public String getPaytime() {
                return paytime==null?"":paytime;
            }

            public void setPaytime(String paytime) {
                this.paytime = paytime;
            }

            public String getPrescriptionshape() {
                return prescriptionshape==null?"":prescriptionshape;
            }

            public void setPrescriptionshape(String prescriptionshape) {
                this.prescriptionshape = prescriptionshape;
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

            public String getSpecialadvice() {
                return specialadvice==null?"":specialadvice;
            }

            public void setSpecialadvice(String specialadvice) {
                this.specialadvice = specialadvice;
            }

            public String getTaboo() {
                return taboo==null?"":taboo;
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

            public double getPrice() {
                return price;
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

            public double getTotalprice() {
                return totalprice;
            }

            public void setTotalprice(double totalprice) {
                this.totalprice = totalprice;
            }

            /**
             * saleprice holds whole numbers only, unlike the double price fields around it.
             */
            public int getSaleprice() {
                return saleprice;
            }

            public void setSaleprice(int saleprice) {
                this.saleprice = saleprice;
            }

            public String getSaletype() {
                return saletype==null?"":saletype;
            }

            public void setSaletype(String saletype) {
                this.saletype = saletype;
            }

            public double getActualprice() {
                return actualprice;
            }

            public void setActualprice(double actualprice) {
                this.actualprice = actualprice;
            }

            public String getReceiver() {
                return receiver==null?"":receiver;
            }

            public void setReceiver(String receiver) {
                this.receiver = receiver;
            }

            public String getAddress() {
                return address==null?"":address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getTelephone() {
                return telephone==null?"":telephone;
            }

            public void setTelephone(String telephone) {
                this.telephone = telephone;
            }

            public String getSendtype() {
                return sendtype==null?"":sendtype;
            }

            public void setSendtype(String sendtype) {
                this.sendtype = sendtype;
            }

            public String getSendcompany() {
                return sendcompany==null?"":sendcompany;
            }

            public void setSendcompany(String sendcompany) {
                this.sendcompany = sendcompany;
            }

            public String getTrackingnumber() {
                return trackingnumber==null?"":trackingnumber;
            }

            public void setTrackingnumber(String trackingnumber) {
                this.trackingnumber = trackingnumber;
            }

            public int getProportions() {
                return proportions;
            }

            public void setProportions(int proportions) {
                this.proportions = proportions;
            }

            public double getDoctorprice() {
                return doctorprice;
            }

            public void setDoctorprice(double doctorprice) {
                this.doctorprice = doctorprice;
            }

            public double getCostprice() {
                return costprice;
            }

            public void setCostprice(double costprice) {
                this.costprice = costprice;
            }

            public int getIssplit() {
                return issplit;
            }

            public void setIssplit(int issplit) {
                this.issplit = issplit;
            }

            public String getCouponid() {
                return couponid==null?"":couponid;
            }

            public void setCouponid(String couponid) {
                this.couponid = couponid;
            }

            public String getCreateby() {
                return createby==null?"":createby;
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
                return affiliatedordercode==null?"":affiliatedordercode;
            }

            public void setAffiliatedordercode(String affiliatedordercode) {
                this.affiliatedordercode = affiliatedordercode;
            }

            public String getHospitaid() {
                return hospitaid==null?"":hospitaid;
            }

            public void setHospitaid(String hospitaid) {
                this.hospitaid = hospitaid;
            }

            public String getDoctorconclusion() {
                return doctorconclusion==null?"":doctorconclusion;
            }

            public void setDoctorconclusion(String doctorconclusion) {
                this.doctorconclusion = doctorconclusion;
            }

            public int getServicetime() {
                return servicetime;
            }

            public void setServicetime(int servicetime) {
                this.servicetime = servicetime;
            }

            public String getGenerationfry() {
                return generationfry==null?"":generationfry;
            }

            public void setGenerationfry(String generationfry) {
                this.generationfry = generationfry;
            }

            public String getPrescriptionshapeid() {
                return prescriptionshapeid==null?"":prescriptionshapeid;
            }

            public void setPrescriptionshapeid(String prescriptionshapeid) {
                this.prescriptionshapeid = prescriptionshapeid;
            }

            public String getBrandid() {
                return brandid==null?"":brandid;
            }

            public void setBrandid(String brandid) {
                this.brandid = brandid;
            }

            public String getBrand() {
                return brand==null?"":brand;
            }

            public void setBrand(String brand) {
                this.brand = brand;
            }

            public String getArguedisease() {
                return arguedisease==null?"":arguedisease;
            }

            public void setArguedisease(String arguedisease) {
                this.arguedisease = arguedisease;
            }

            public String getOrderstate() {
                return orderstate==null?"":orderstate;
            }

            public void setOrderstate(String orderstate) {
                this.orderstate = orderstate;
            }

            public int getIsprescription() {
                return isprescription;
            }

            public void setIsprescription(int isprescription) {
                this.isprescription = isprescription;
            }
        }

        /**
         * One medicine line of a prescription: identifiers, name, dosage with its unit, and
         * prices. Getters map null Strings to "", except getMedicineunit, which supplies a default
         * unit, and getDrugid, which returns null as is.
         */
        public static class OrdermedicineListBean {

            private String id;
            private String orderid;
            private String orderprescription;
            private String medicineid;
            private String medicinename;
            /**
             * dosage is a double and can be set through either setDosage overload.
             */
            private double dosage;
            private String medicineunit;
            private double price;
            private double totalprice;
            private String createby;
            private long createtime;
            private String updateby;
            /**
             * updatetime is a String here whereas createtime is a long, so the two have different
             * empty values: "" and 0.
             */
            private String updatetime;
            private String decoctionid;
            private String decoctionname;
            private String drugid;

            /**
             * Returns the raw drug id, which is null when never set.
             */
            public String getDrugid() {
                return drugid;
            }

            public void setDrugid(String drugid) {
                this.drugid = drugid;
            }

            /**
             * Double overload of the dosage setter; Java picks it for double arguments, while int
             * arguments go to the int overload below, which stores the same value widened, so
             * setDosage(3) stores 3.0.
             */
            public void setDosage(double dosage) {
                this.dosage = dosage;
            }

            /**
             * A null unit falls back to the fixed unit string in the literal, so a line without a
             * unit still has one to show; an empty unit is returned empty.
             */
            public String getMedicineunit() {
                return medicineunit==null?"克":medicineunit;
            }

            public void setMedicineunit(String medicineunit) {
                this.medicineunit = medicineunit;
            }

            public String getId() {
                return id==null?"":id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getOrderid() {
                return orderid==null?"":orderid;
            }

            public void setOrderid(String orderid) {
                this.orderid = orderid;
            }

            public String getOrderprescription() {
                return orderprescription==null?"":orderprescription;
            }

            public void setOrderprescription(String orderprescription) {
                this.orderprescription = orderprescription;
            }

            public String getMedicineid() {
                return medicineid==null?"":medicineid;
            }

            public void setMedicineid(String medicineid) {
                this.medicineid = medicineid;
            }

            public String getMedicinename() {
                return medicinename==null?"":medicinename;
            }

            public void setMedicinename(String medicinename) {
                this.medicinename = medicinename;
            }

            public double getDosage() {
                return dosage;
            }

            /**
             * Int overload; the assignment widens the int to double, so for whole numbers the
             * result matches setDosage(double).
             */
            public void setDosage(int dosage) {
                this.dosage = dosage;
            }

            /**
             * price and totalprice are stored independently; totalprice is not computed from price
             * and dosage here.
             */
            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public double getTotalprice() {
                return totalprice;
            }

            public void setTotalprice(double totalprice) {
                this.totalprice = totalprice;
            }

            public String getCreateby() {
                return createby==null?"":createby;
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
                return updateby==null?"":updateby;
            }

            public void setUpdateby(String updateby) {
                this.updateby = updateby;
            }

            public String getUpdatetime() {
                return updatetime==null?"":updatetime;
            }

            public void setUpdatetime(String updatetime) {
                this.updatetime = updatetime;
            }

            public String getDecoctionid() {
                return decoctionid==null?"":decoctionid;
            }

            public void setDecoctionid(String decoctionid) {
                this.decoctionid = decoctionid;
            }

            public String getDecoctionname() {
                return decoctionname==null?"":decoctionname;
            }

            public void setDecoctionname(String decoctionname) {
                this.decoctionname = decoctionname;
            }
        }
    }
}
