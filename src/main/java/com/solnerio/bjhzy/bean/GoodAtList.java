/*
 * Wraps the speciality list: each map entry pairs a category key with its list of items. A null
 * list is returned as a new empty list.
 */
package com.solnerio.bjhzy.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoodAtList extends BaseJsonEntity {

    private List<Map<String, List<String>>> parameters;

    public List<Map<String, List<String>>> getParameters() {
        return parameters == null ? new ArrayList<Map<String, List<String>>>() : parameters;
    }

    public void setParameters(List<Map<String, List<String>>> parameters) {
        this.parameters = parameters;
    }
}
