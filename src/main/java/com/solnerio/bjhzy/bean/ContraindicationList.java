/*
 * Read-only list of Contraindication items; getParameters returns null when the list is unset.
 */
package com.solnerio.bjhzy.bean;

import java.util.List;

public class ContraindicationList extends BaseJsonEntity {

    private List<Contraindication> parameters;

    public List<Contraindication> getParameters() {
        return parameters;
    }
}
