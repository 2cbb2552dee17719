/*
 * Stand-in for the Jieli camera SDK (com.jieli.lib.dv.control), which no registry serves: one
 * notification from the camera, a topic with its parameters (also the camera's answer to a
 * command of that topic).
 */
package com.jieli.lib.dv.control.json.bean;

import java.util.Map;

public class NotifyInfo {
    private String topic;
    private int errorType;
    private Map<String, String> params;

    public String getTopic() {
        return topic;
    }

    /** 0 when the camera reports no error. */
    public int getErrorType() {
        return errorType;
    }

    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public String toString() {
        return topic + " " + params + (errorType == 0 ? "" : " error " + errorType);
    }
}
