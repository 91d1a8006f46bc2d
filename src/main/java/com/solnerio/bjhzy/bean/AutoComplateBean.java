/*
 * Pairs an index string with a list of SearchBBBZBean.ParametersBean items. Java serialization
 * also writes the list, so it succeeds only if the list and each item are serializable.
 */
package com.solnerio.bjhzy.bean;

import java.io.Serializable;
import java.util.List;

public class AutoComplateBean implements Serializable {
    private String index;
    private List<SearchBBBZBean.ParametersBean> editlist;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public List<SearchBBBZBean.ParametersBean> getEditlist() {
        return editlist;
    }

    public AutoComplateBean(String index, List<SearchBBBZBean.ParametersBean> editlist) {
        this.index = index;
        this.editlist = editlist;
    }
}
