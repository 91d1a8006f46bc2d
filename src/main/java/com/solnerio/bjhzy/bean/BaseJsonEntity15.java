/*
 * A standalone envelope, not a BaseJsonEntity subclass, whose parameters object carries paging
 * data typed by T. Gson fills T only when parsing with a full generic type such as a TypeToken; a
 * raw class leaves rows untyped.
 */
package com.solnerio.bjhzy.bean;

/**
 * Paged response envelope: {"result":int,"message":str,"parameters":{"total":n,"rows":[...]}}.
 */
public class BaseJsonEntity15<T> {
    private int result;
    private String message;
    private BasePageJsonEntity15<T> parameters;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public BasePageJsonEntity15<T> getParameters() {
        return parameters;
    }

    public void setParameters(BasePageJsonEntity15<T> parameters) {
        this.parameters = parameters;
    }
}
