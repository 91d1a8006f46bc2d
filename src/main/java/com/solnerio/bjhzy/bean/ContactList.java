/*
 * Wraps a list of PatientBean entries; getParameters returns a fresh empty list when none is set,
 * and that fresh list is not stored back.
 */
package com.solnerio.bjhzy.bean;

import java.util.ArrayList;
import java.util.List;

public class ContactList extends BaseJsonEntity {

    private List<PatientBean> parameters;

    public List<PatientBean> getParameters() {
        if (parameters==null){
            return new ArrayList<>();
        }else {
            return parameters;
        }
    }

    public void setParameters(List<PatientBean> parameters) {
        this.parameters = parameters;
    }
}
