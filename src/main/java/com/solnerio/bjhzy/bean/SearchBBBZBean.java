package com.solnerio.bjhzy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Disease / syndrome search result: {"result":int,"parameters":[{"name"}]}.
 */
public class SearchBBBZBean extends BaseJsonEntity {
    /**
     * parameters is a plain list here, not an object wrapping rows.
     */
    private List<ParametersBean> parameters;

    public List<ParametersBean> getParameters() {
        return parameters;
    }

    public void setParameters(List<ParametersBean> parameters) {
        this.parameters = parameters;
    }

    /**
     * Serializable because AutoComplateBean, which is Serializable, holds a list of these.
     */
    public static class ParametersBean implements Serializable {
        /**
         * There is no serialVersionUID, so any change to this class can make copies serialized
         * before the change unreadable.
         */
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
