/*
 * Carries a Template together with a context name, a state, a type id and a brand id.
 * getContextName turns null into an empty string and getState turns null into "1". The template
 * and both ids are returned as stored. The type id and brand id also have setters, so a receiver
 * can change them after the event is created.
 */
package com.solnerio.bjhzy.event;

import com.solnerio.bjhzy.bean.Template;

public class DrugEditTemplateEvent {

    public String getmBrandId() {
        return mBrandId;
    }

    public void setmBrandId(String mBrandId) {
        this.mBrandId = mBrandId;
    }

    private String mBrandId;

    public String getmTypeId() {
        return mTypeId;
    }

    public void setmTypeId(String mTypeId) {
        this.mTypeId = mTypeId;
    }

    private String mTypeId;

    private Template template;
    private String contextName;
    private String state;

    /**
     * The type argument is stored as mTypeId.
     */
    public DrugEditTemplateEvent(Template template, String contextName, String state, String type, String brandId) {
        this.template = template;
        this.contextName = contextName;
        this.state = state;
        this.mTypeId = type;
        this.mBrandId = brandId;
    }

    public Template getTemplate() {
        return template;
    }

    public String getContextName() {
        return null == contextName ? "" : contextName;
    }

    public String getState() {
        return null == state ? "1" : state;
    }
}
