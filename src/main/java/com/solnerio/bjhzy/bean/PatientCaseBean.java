/*
 * Describes one page of a patient's case records. It inherits the paging fields from
 * BasePageJsonEntity and uses PageValBean as the row type; each row only stores its four text
 * fields, with no parsing or formatting.
 */
package com.solnerio.bjhzy.bean;

/**
 * Paged case list of a patient: {"pageCount","valCount","pageVal":[{"id","serviceid","maintell","updatetime"}]}.
 */
public class PatientCaseBean extends BasePageJsonEntity<PatientCaseBean.PageValBean> {

    /**
     * Bound as the generic row type of the parent class, so renaming it or changing its fields
     * changes what every page's rows hold.
     */
    public static class PageValBean {
        private String id;
        private String serviceid;
        private String maintell;
        private String updatetime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getServiceid() {
            return serviceid;
        }

        public void setServiceid(String serviceid) {
            this.serviceid = serviceid;
        }

        public String getMaintell() {
            return maintell;
        }

        public void setMaintell(String maintell) {
            this.maintell = maintell;
        }

        /**
         * Date text in "yyyy-MM-dd" form.
         */
        public String getUpdatetime() {
            // Returned exactly as stored; nothing here parses the date or checks its format.
            return updatetime;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }
    }
}
