/*
 * Pairs an index string with a list of hospital search rows, like AutoComplateBean, but adds a
 * toString that prints the index and the list's own toString. The list getter returns the stored
 * reference, or null, with no default.
 */
package com.solnerio.bjhzy.bean;

import java.io.Serializable;
import java.util.List;

public class AutoHospitalBean implements Serializable {
    private String index;
    private List<SearchHospitalBean.ParametersBean.RowsBean> editlist;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public List<SearchHospitalBean.ParametersBean.RowsBean> getEditlist() {
        return editlist;
    }

    @Override
    public String toString() {
        return "AutoHospitalBean{" +
                "index='" + index + '\'' +
                ", editlist=" + editlist +
                '}';
    }

    public AutoHospitalBean(String index, List<SearchHospitalBean.ParametersBean.RowsBean> editlist) {
        this.index = index;
        this.editlist = editlist;
    }
}
