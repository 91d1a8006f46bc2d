/*
 * Gson target adding a list of CyyBean phrases to the common envelope; the list stays null when
 * the reply omits it.
 */
package com.solnerio.bjhzy.bean;

import java.util.List;

/**
 * Common-phrase list response: {"result":int,"parameters":[{"id","phcontent","phrasetype"}]}.
 */
public class BaseCyyBean extends BaseJsonEntity {
    private List<CyyBean> parameters;

    public List<CyyBean> getParameters() {
        return parameters;
    }

    public void setParameters(List<CyyBean> parameters) {
        this.parameters = parameters;
    }
}
