/*
 * Holds the HospitalBean records read into the parameters field.
 */
package com.solnerio.bjhzy.bean;

import java.util.List;

public class HospitalList extends BaseJsonEntity {
    private List<HospitalBean> parameters;

    public List<HospitalBean> getParameters() {
        return parameters;
    }
}
