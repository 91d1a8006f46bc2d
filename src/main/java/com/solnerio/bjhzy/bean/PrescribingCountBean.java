/*
 * Carries three order counts (prepaid, unpaid and all) inside parameters. They are plain ints that
 * default to 0, and nothing checks that prepaid plus unpaid equals all. parameters stays null
 * until set, so callers must check it before reading the counts.
 */
package com.solnerio.bjhzy.bean;

public class PrescribingCountBean extends BaseJsonEntity {
    private ParametersBean parameters;

    public ParametersBean getParameters() {
        return parameters;
    }

    public void setParameters(ParametersBean parameters) {
        this.parameters = parameters;
    }

    public static class ParametersBean {
        private int prepaidCount;
        private int unpaidCount;
        private int allCount;

        public int getPrepaidCount() {
            return prepaidCount;
        }

        public void setPrepaidCount(int prepaidCount) {
            this.prepaidCount = prepaidCount;
        }

        public int getUnpaidCount() {
            return unpaidCount;
        }

        public void setUnpaidCount(int unpaidCount) {
            this.unpaidCount = unpaidCount;
        }

        public int getAllCount() {
            return allCount;
        }

        public void setAllCount(int allCount) {
            this.allCount = allCount;
        }
    }
}
