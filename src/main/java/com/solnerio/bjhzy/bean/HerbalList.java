/*
 * Holds the Herbal entries read into the parameters field.
 */
package com.solnerio.bjhzy.bean;

import java.util.List;

public class HerbalList extends BaseJsonEntity {
    private List<Herbal> parameters;

    public List<Herbal> getParameters() {
        return parameters;
    }
}
