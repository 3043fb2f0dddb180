package com.welrorel.vcilink.vcimanager;

/**
 * A VCI reached over MQTT, known by its device id.
 */
public class MqttVci {
    private String dId;

    public String getDId() {
        return dId;
    }
}
