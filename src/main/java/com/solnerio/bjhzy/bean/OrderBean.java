/*
 * Response entity whose parameters payload stays a raw string, with only a getter.
 */
package com.solnerio.bjhzy.bean;

public class OrderBean extends BaseJsonEntity {

    private String parameters;

    public String getParameters() {
        return parameters;
    }
}
