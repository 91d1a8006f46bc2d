/*
 * Carries a list of follow-up form templates, each with an id, a display name and its creator; it
 * only stores these values.
 */
package com.solnerio.bjhzy.bean;

import java.util.List;

/**
 * Follow-up form templates: {"result":int,"parameters":[{"id","name","createby"}]}.
 */
public class WZDSFDBean extends BaseJsonEntity {
    /**
     * Null until set, so callers must check it before iterating.
     */
    private List<ParametersBean> parameters;

    public List<ParametersBean> getParameters() {
        return parameters;
    }

    public void setParameters(List<ParametersBean> parameters) {
        this.parameters = parameters;
    }

    public static class ParametersBean {
        private String id;
        private String name;
        /**
         * Free text rather than a fixed set of values, so any creator value is stored just as
         * received.
         */
        private String createby;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * "system" for the built-in templates.
         */
        public String getCreateby() {
            return createby;
        }

        public void setCreateby(String createby) {
            this.createby = createby;
        }
    }
}
