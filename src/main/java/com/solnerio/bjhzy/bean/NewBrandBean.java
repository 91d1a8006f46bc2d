/*
 * Response entity whose parameters list holds one ParametersBean per brand, with its state, intro,
 * default flag, pharmacy ids and prescription shape. Both classes implement Serializable, so the
 * response can pass through Java serialization as long as the list object is serializable too.
 * Most getters return the stored value, null included, while the two flag getters substitute "2".
 */
package com.solnerio.bjhzy.bean;

import java.io.Serializable;
import java.util.List;

public class NewBrandBean extends BaseJsonEntity implements Serializable {


    private List<ParametersBean> parameters;

    public List<ParametersBean> getParameters() {
        return parameters;
    }

    public void setParameters(List<ParametersBean> parameters) {
        this.parameters = parameters;
    }

    /**
     * Fields are plain strings, including the numeric-looking flags, so comparisons must use
     * string values such as "0".
     */
    public static class ParametersBean implements Serializable {
        private String businessstate;  //0营业1休息2下架
        private String intro;//品牌简介
        private String isDefault;//是否默认打开品牌
        private String pharmacy_id;//所属医院id拼接
        private String brandid;//品牌id
        private String shapename;
        private String id;
        private String prescriptionshapeid;
        private String brandname;//品牌名

        public String getBusinessstate() {
            // A missing state reads as "2", which the field comment lists as delisted, so a brand
            // without a state is not shown as open.
            return businessstate == null ? "2" : businessstate;
        }

        public void setBusinessstate(String businessstate) {
            this.businessstate = businessstate;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getIsDefault() {
            // A missing flag also reads as "2" rather than null, so equals checks on the result
            // cannot throw.
            return isDefault == null ? "2" : isDefault;
        }

        public void setIsDefault(String isDefault) {
            this.isDefault = isDefault;
        }

        public String getPharmacy_id() {
            return pharmacy_id;
        }

        public void setPharmacy_id(String pharmacy_id) {
            this.pharmacy_id = pharmacy_id;
        }

        public String getBrandid() {
            return brandid;
        }

        public void setBrandid(String brandid) {
            this.brandid = brandid;
        }

        public String getShapename() {
            return shapename;
        }

        public void setShapename(String shapename) {
            this.shapename = shapename;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPrescriptionshapeid() {
            return prescriptionshapeid;
        }

        public void setPrescriptionshapeid(String prescriptionshapeid) {
            this.prescriptionshapeid = prescriptionshapeid;
        }

        public String getBrandname() {
            return brandname;
        }

        public void setBrandname(String brandname) {
            this.brandname = brandname;
        }
    }
}
