/*
 * A response holding a list of health-record entries for a patient, with each entry in the nested
 * ParametersBean. getParameters gives a new empty list when none was set. Entry getters give
 * display text: weight and height are stored as doubles but shown truncated to whole numbers with
 * units, and a null history or special-period field shows as a fixed placeholder.
 */
package com.solnerio.bjhzy.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 患者的详细信息
 */
public class PatientTellBean extends BaseJsonEntity implements Serializable{

    private List<ParametersBean> parameters;

    public List<ParametersBean> getParameters() {
        return parameters == null ? new ArrayList<>() : parameters;
    }

    public void setParameters(List<ParametersBean> parameters) {
        this.parameters = parameters;
    }

    /**
     * Each field has a display getter; times are raw longs that default to 0 when unset.
     */
    public static class ParametersBean implements Serializable{
        private long createtime;
        private String orderid;
        private double weight;
        private String id;
        private String isupdate;
        private long updatetime;
        private String age; // 	--年龄
        private double height;//身高
        private String specialperiod;// 	--特殊时期
        private String allergichistory;//过敏史
        private String pastcase;//既往病史

        @Override
        public String toString() {
            return "ParametersBean{" +
                    "createtime=" + createtime +
                    ", orderid='" + orderid + '\'' +
                    ", weight=" + weight +
                    ", id='" + id + '\'' +
                    ", isupdate='" + isupdate + '\'' +
                    ", updatetime=" + updatetime +
                    ", age='" + age + '\'' +
                    ", height=" + height +
                    ", specialperiod='" + specialperiod + '\'' +
                    ", allergichistory='" + allergichistory + '\'' +
                    ", pastcase='" + pastcase + '\'' +
                    '}';
        }

        /**
         * Only null gets "暂未填写"; an empty string is returned as is, and getPastcase follows the
         * same rule.
         */
        public String getAllergichistory() {
            return allergichistory == null ? "暂未填写" : allergichistory;
        }

        public void setAllergichistory(String allergichistory) {
            this.allergichistory = allergichistory;
        }

        public String getPastcase() {
            return pastcase == null ? "暂未填写" : pastcase;
        }

        public void setPastcase(String pastcase) {
            this.pastcase = pastcase;
        }

        public long getCreatetime() {
            return createtime;
        }

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }

        public String getOrderid() {
            return orderid == null ? "" : orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }


        /**
         * The int cast drops the fraction instead of rounding, so 65.7 becomes "65kg" and an unset
         * weight becomes "0kg".
         */
        public String getWeight() {
            int i = (int) weight;
            return i + "kg";
        }

        /**
         * Takes an int, so this setter can only store whole numbers, while a deserialized value
         * may still have a fraction.
         */
        public void setWeight(int weight) {
            this.weight = weight;
        }

        public String getId() {
            return id == null ? "" : id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIsupdate() {
            return isupdate == null ? "" : isupdate;
        }

        public void setIsupdate(String isupdate) {
            this.isupdate = isupdate;
        }

        public long getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(long updatetime) {
            this.updatetime = updatetime;
        }

        public String getAge() {
            return age == null ? "" : age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        /**
         * Truncates in the same way as getWeight: 170.9 gives "170cm".
         */
        public String getHeight() {
            int i = (int) height;
            return i + "cm";
        }

        public void setHeight(int height) {
            this.height = height;
        }

        /**
         * null is shown as "无"; an empty string passes through unchanged.
         */
        public String getSpecialperiod() {
            return specialperiod == null ? "无" : specialperiod ;
        }

        public void setSpecialperiod(String specialperiod) {
            this.specialperiod = specialperiod;
        }

    }
}
