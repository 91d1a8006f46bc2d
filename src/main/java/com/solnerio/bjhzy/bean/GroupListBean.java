/*
 * Wraps a list of patient groups. A null list is returned as a new empty list on each call.
 */
package com.solnerio.bjhzy.bean;

import java.util.ArrayList;
import java.util.List;

public class GroupListBean extends BaseJsonEntity {


    private List<GroupBean> parameters;

    public List<GroupBean> getParameters() {
        return parameters == null ? new ArrayList<GroupBean>() : parameters;
    }

    public void setParameters(List<GroupBean> parameters) {
        this.parameters = parameters;
    }
}
