/*
 * Holds the herb incompatibility table as a list of entries, each naming a medicine, the medicine
 * it conflicts with, and an item code.
 */
package com.solnerio.bjhzy.bean;

import java.util.List;

/**
 * Herb incompatibility table: {"result":0,"parameters":[{"medicineId","oppositionId","itemcode"}]}.
 */
public class TabooBean extends BaseJsonEntity {
    private List<ParametersBean> parameters;

    public List<ParametersBean> getParameters() {
        return parameters;
    }

    public void setParameters(List<ParametersBean> parameters) {
        this.parameters = parameters;
    }

    /**
     * Also the base of SaveTabooBean.ParametersBean, which fills these three fields through the
     * setters below, so their names and signatures serve both the table and the save request.
     */
    public static class ParametersBean {
        private String medicineId;
        private String oppositionId;
        private String itemcode;

        public String getMedicineId() {
            return medicineId;
        }

        public void setMedicineId(String medicineId) {
            this.medicineId = medicineId;
        }

        public String getOppositionId() {
            return oppositionId;
        }

        public void setOppositionId(String oppositionId) {
            this.oppositionId = oppositionId;
        }

        public String getItemcode() {
            return itemcode;
        }

        public void setItemcode(String itemcode) {
            this.itemcode = itemcode;
        }
    }
}
