/*
 * Carries the response for temporary batch prescriptions, where the parameters object groups herbs
 * into up to three lists named one, two and three. Each list is read or replaced whole through its
 * getter and setter.
 */
package com.solnerio.bjhzy.bean;

import java.util.List;

/**
 * Temporary batch prescriptions of a doctor and patient, up to three herb lists:
 * {"result":int,"parameters":{"one":[herb...],"two":[...],"three":[...]}}.
 */
public class BatchTempBean extends BaseJsonEntity {
    private ParametersBean parameters;

    public ParametersBean getParameters() {
        return parameters;
    }

    public void setParameters(ParametersBean parameters) {
        this.parameters = parameters;
    }

    public static class ParametersBean {
        /**
         * Stays null until it is set, because nothing here defaults it to an empty list, so
         * callers reading one, two or three must check for null first.
         */
        private List<Herbal> one;
        private List<Herbal> two;
        private List<Herbal> three;

        public List<Herbal> getOne() {
            return one;
        }

        public void setOne(List<Herbal> one) {
            this.one = one;
        }

        public List<Herbal> getTwo() {
            return two;
        }

        public void setTwo(List<Herbal> two) {
            this.two = two;
        }

        public List<Herbal> getThree() {
            return three;
        }

        public void setThree(List<Herbal> three) {
            this.three = three;
        }
    }
}
