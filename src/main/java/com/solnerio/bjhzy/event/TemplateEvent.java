/*
 * Carries a Template, a context name and a state string. getContextName turns null into an empty
 * string and getState turns null into "1". The template is returned as given, even when it is
 * null.
 */
package com.solnerio.bjhzy.event;

import com.solnerio.bjhzy.bean.Template;

public class TemplateEvent {

    private Template template;
    private String contextName;
    private String state;

    public TemplateEvent(Template template, String contextName, String state) {
        this.template = template;
        this.contextName = contextName;
        this.state = state;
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
