/*
 * The patient list response: the patient list plus reminder counts, on top of BaseJsonEntity. Each
 * getter gives a fresh empty value when its field is null, and that value is not stored, so items
 * added to it are lost.
 */
package com.solnerio.bjhzy.bean;

import java.util.ArrayList;
import java.util.List;

public class PatientListEntity extends BaseJsonEntity {
    private List<PatientBean> patients;
    private PatientRemindEntity remind;

    public List<PatientBean> getPatients() {
        return patients == null ? new ArrayList<>() : patients;
    }

    public void setPatients(List<PatientBean> patients) {
        this.patients = patients;
    }

    public PatientRemindEntity getRemind() {
        return remind == null ? new PatientRemindEntity() : remind;
    }

    public void setRemind(PatientRemindEntity remind) {
        this.remind = remind;
    }
}
