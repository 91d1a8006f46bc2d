/*
 * Models a three-level tree: BrandBean.parameters lists TypeItem entries, and each TypeItem lists
 * PrescriptionshapebrandsBean entries under prescriptionshapebrands. Every class in the tree is
 * Serializable, so a whole tree can be written out in one piece. List getters return a new empty
 * list in place of null, and string getters return an empty string in place of null, so callers
 * can iterate and compare without null checks.
 */
package com.solnerio.bjhzy.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * * @ClassName: BrandBean
 * *
 * * @Description: 药品品牌
 * 第四层结构
 */
public class BrandBean extends BaseJsonEntity implements Serializable {
    /**
     * parameters : []
     */

    private List<TypeItem> parameters;

    /**
     * One item of the middle level; because it is a static nested class, it can be created without
     * a BrandBean instance.
     */
    public static class TypeItem implements Serializable {
        /*  "itemcode": "JLHSH05",
      "itemname": "达菲(氨麦中剂):口服液, 小儿型",
      "businessstate": "0",
      "prescriptionshapebrands":[]*/
        private String itemcode;
        private String itemname;
        private String businessstate;//当前状体
        private List<PrescriptionshapebrandsBean> prescriptionshapebrands;


        /**
         * Builds a debug string from the three scalar fields and the nested list, printing each
         * list element through PrescriptionshapebrandsBean.toString.
         */
        @Override
        public String toString() {
            return "TypeItem{" +
                    ", itemcode='" + itemcode + '\'' +
                    ", itemname='" + itemname + '\'' +
                    ", businessstate='" + businessstate + '\'' +
                    ", prescriptionshapebrands=" + prescriptionshapebrands +
                    '}';
        }

        public String getBusinessstate() {
            if (businessstate==null){
                return "";
            }else {
                return businessstate;
            }
        }

        public void setBusinessstate(String businessstate) {
            this.businessstate = businessstate;
        }

        public String getItemcode() {
            if (itemcode==null){
                return "";
            }else {
                return itemcode;
            }
        }

        public void setItemcode(String itemcode) {
            this.itemcode = itemcode;
        }

        public String getItemname() {
            if (itemname==null){
                return "";
            }else {
                return itemname;
            }
        }

        public void setItemname(String itemname) {
            this.itemname = itemname;
        }

        /**
         * Returns the stored list, or a fresh empty ArrayList when none is set. Adding to that
         * fresh list changes nothing here, so use setPrescriptionshapebrands to attach entries.
         */
        public List<PrescriptionshapebrandsBean> getPrescriptionshapebrands() {
            if (prescriptionshapebrands==null){
                return new ArrayList<>();
            }else {
                return prescriptionshapebrands;
            }
        }

        public void setPrescriptionshapebrands(List<PrescriptionshapebrandsBean> prescriptionshapebrands) {
            this.prescriptionshapebrands = prescriptionshapebrands;
        }


        /**
         * Innermost entry, declared as a non-static inner class. Every instance holds a hidden
         * reference to the TypeItem that created it, so one is built as typeItem.new
         * PrescriptionshapebrandsBean(), and serializing it also serializes that enclosing
         * TypeItem.
         */
        public class PrescriptionshapebrandsBean implements Serializable {
          /*  //品牌名称
            "itemname": "自制",
                //医院匹配码
            "itemcode": "",
              //品牌id
            "brandid": "c45188c78cf948e6878a23a82b77b158",
              //第几层
            "id": "c45188c78cf948e6878a23a82b77b158",
              //第二层id
            "prescriptionshapeid": "05510882cd704796a1cc8ace3f29fea7",
                //第一层id
            "hospitaid": "69e08db5227b4f49b28a07e17eddd5e0"*/


            private String itemname;
            private String itemcode;
            private String brandid;
            private String id;
            private String prescriptionshapeid;
            /**
             * Backs the getHospitaid and setHospitaid accessors and the hospitaid label in
             * toString; no accessor is named after pharmacy_id itself.
             */
            private String pharmacy_id;//药房
            /**
             * Default-selection flag read through isDefalut; it stays false until setDefalut is
             * called.
             */
            private boolean isDefalut;

            /**
             * Free text with no null guard: getIntro returns null when unset, unlike the string
             * getters that follow.
             */
            private String intro;

            /**
             * Lists every field except isDefalut and intro, and prints pharmacy_id under the name
             * hospitaid.
             */
            @Override
            public String toString() {
                return "PrescriptionshapebrandsBean{" +
                        "itemname='" + itemname + '\'' +
                        ", itemcode='" + itemcode + '\'' +
                        ", brandid='" + brandid + '\'' +
                        ", id='" + id + '\'' +
                        ", prescriptionshapeid='" + prescriptionshapeid + '\'' +
                        ", hospitaid='" + pharmacy_id + '\'' +
                        '}';
            }

            public boolean isDefalut() {
              return isDefalut;
            }

            public void setDefalut(boolean defalut) {
                isDefalut = defalut;
            }

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public String getHospitaid() {
                if (pharmacy_id==null){
                    return "";
                }else {
                    return pharmacy_id;
                }
            }

            public void setHospitaid(String pharmacy_id) {
                this.pharmacy_id = pharmacy_id;
            }

            public String getItemname() {
                if (itemname==null){
                    return "";
                }else {
                    return itemname;
                }
            }

            public void setItemname(String itemname) {
                this.itemname = itemname;
            }

            public String getItemcode() {
                if (itemcode==null){
                    return "";
                }else {
                    return itemcode;
                }
            }

            public void setItemcode(String itemcode) {
                this.itemcode = itemcode;
            }

            public String getBrandid() {
                if (brandid==null){
                    return "";
                }else {
                    return brandid;
                }
            }

            public void setBrandid(String brandid) {
                this.brandid = brandid;
            }

            public String getId() {
                if (id==null){
                    return "";
                }else {
                    return id;
                }
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getPrescriptionshapeid() {
                if (prescriptionshapeid==null){
                    return "";
                }else {
                    return prescriptionshapeid;
                }
            }

            public void setPrescriptionshapeid(String prescriptionshapeid) {
                this.prescriptionshapeid = prescriptionshapeid;
            }
        }
    }

    /**
     * Returns the stored top-level list, or a new empty one when parameters is null. That empty
     * list is not kept, so setParameters is the only way to store entries.
     */
    public List<TypeItem> getParameters() {
        if (parameters==null){
            return new ArrayList<>();
        }else {
            return parameters;
        }
    }

    public void setParameters(List<TypeItem> parameters) {
        this.parameters = parameters;
    }
}
