package com.solnerio.bjhzy.bean;

import java.util.List;

/**
 * Drug availability check: parameters holds comma-separated ids of missing drugs (empty when
 * none), info the herbs priced for the chosen brand and dosage form.
 */
public class QueryPrescribingListBean extends BaseJsonEntity {
    /**
     * An empty value means no drug is missing. Otherwise, split it on commas to get the ids.
     */
    private String parameters;
    private List<Herbal> info;

    /**
     * Callers call equals/split on the result straight away, so a missing value reads as "".
     */
    public String getParameters() {
        return parameters == null ? "" : parameters;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }

    public List<Herbal> getInfo() {
        // This can be null when the response has no info list, so check it before iterating.
        return info;
    }

    public void setInfo(List<Herbal> info) {
        this.info = info;
    }
}
