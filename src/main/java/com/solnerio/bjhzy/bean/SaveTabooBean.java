package com.solnerio.bjhzy.bean;

/**
 * Holder for the entries sent (as a JSON array) to the save-taboo endpoint.
 */
public class SaveTabooBean {

    public static class ParametersBean {
        private String medicineId;
        private String oppositionId;
        private String itemcode;
        private String doctorId;
        private String orderId;
        private String photoOrId;

        public ParametersBean(String medicineId, String oppositionId, String itemcode,
                              String doctorId, String orderId, String photoOrId) {
            this.medicineId = medicineId;
            this.oppositionId = oppositionId;
            this.itemcode = itemcode;
            this.doctorId = doctorId;
            this.orderId = orderId;
            this.photoOrId = photoOrId;
        }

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

        public String getDoctorId() {
            return doctorId;
        }

        public void setDoctorId(String doctorId) {
            this.doctorId = doctorId;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getPhotoOrId() {
            return photoOrId;
        }

        public void setPhotoOrId(String photoOrId) {
            this.photoOrId = photoOrId;
        }
    }
}
