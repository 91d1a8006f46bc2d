package com.solnerio.bjhzy.bean;

/**
 * Holder for the entries sent (as a JSON array) to the save-taboo endpoint: an incompatibility of
 * the taboo table with the doctor, order and photo prescription it was overridden for.
 */
public class SaveTabooBean {

    /**
     * This inherits medicineId, oppositionId and itemcode from the taboo table entry. One table
     * row plus the three ids forms a save entry.
     */
    public static class ParametersBean extends TabooBean.ParametersBean {
        /**
         * There are no getters, so these three ids are set only through the constructor.
         */
        private String doctorId;
        private String orderId;
        private String photoOrId;

        public ParametersBean(String medicineId, String oppositionId, String itemcode,
                              String doctorId, String orderId, String photoOrId) {
            setMedicineId(medicineId);
            setOppositionId(oppositionId);
            setItemcode(itemcode);
            this.doctorId = doctorId;
            this.orderId = orderId;
            this.photoOrId = photoOrId;
        }
    }
}
