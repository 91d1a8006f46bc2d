/*
 * Carries a list of patients and a type, either SEARCH (0) or ADD (1). The one-argument
 * constructor leaves the type at SEARCH. getContactList returns a new empty ArrayList when the
 * stored list is null, so callers can loop over it without a null check.
 */
package com.solnerio.bjhzy.event;

import com.solnerio.bjhzy.bean.PatientBean;

import java.util.ArrayList;
import java.util.List;

public class SearchEvent {

    public static final int SEARCH = 0;
    public static final int ADD = 1;

    private int mType = SEARCH;

    private List<PatientBean> mContactList;

    public SearchEvent(List<PatientBean> contactList) {
        mContactList = contactList;
    }

    public SearchEvent(List<PatientBean> contactList, int type) {
        mType = type;
        mContactList = contactList;
    }

    public int getType() {
        return mType;
    }

    public List<PatientBean> getContactList() {
        return null == mContactList ? new ArrayList<>() : mContactList;
    }
}
