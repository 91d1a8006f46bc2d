/*
 * Carries a params string, a map of upload parameters and a money string. Each getter replaces
 * null. The two strings come back empty, and a null map yields a new empty HashMap on every call,
 * so anything written to that map is not kept.
 */
package com.solnerio.bjhzy.event;

import java.util.HashMap;
import java.util.Map;

public class PrescriptionEvent {

    private String params;
    private Map<String, Object> uploadParams;
    private String money;

    public PrescriptionEvent(String params, Map<String, Object> uploadParams, String money) {
        this.params = params;
        this.uploadParams = uploadParams;
        this.money = money;
    }

    public String getParams() {
        return null == params ? "" : params;
    }

    public Map<String, Object> getUploadParams() {
        return null == uploadParams ? new HashMap<>() : uploadParams;
    }

    public String getMoney() {
        return null == money ? "" : money;
    }
}
