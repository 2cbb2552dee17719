/*
 * Stand-in for the Jieli camera SDK (com.jieli.lib.dv.control), which no registry serves: one
 * command to the camera, a topic, what to do with it ("PUT") and its parameters.
 */
package com.jieli.lib.dv.control.json.bean;

import java.util.Map;

public class SettingCmd {
    private String topic;
    private String operation;
    private Map<String, String> params;

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }
}
