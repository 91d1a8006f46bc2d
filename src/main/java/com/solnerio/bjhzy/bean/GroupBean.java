/*
 * Holds a patient group: id, name, and its list of PatientBean entries. The getters return "" for
 * null text and a new empty list for a null list, so changes made to that returned list are not
 * kept.
 */
package com.solnerio.bjhzy.bean;

import java.util.ArrayList;
import java.util.List;

public class GroupBean {

    private String id;
    private String groupname;
    private List<PatientBean> reGetAddressBooks;

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupname() {
        return groupname == null ? "" : groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public List<PatientBean> getReGetAddressBooks() {
        return reGetAddressBooks == null ? new ArrayList<PatientBean>() : reGetAddressBooks;
    }

    public void setReGetAddressBooks(List<PatientBean> reGetAddressBooks) {
        this.reGetAddressBooks = reGetAddressBooks;
    }


}
