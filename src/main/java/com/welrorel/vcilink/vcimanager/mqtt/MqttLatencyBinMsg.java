package com.welrorel.vcilink.vcimanager.mqtt;

/**
 * The latency (round-trip time) echo message.
 */
public class MqttLatencyBinMsg extends MqttEchoBinMsg {

    public MqttLatencyBinMsg() {
        super(ECHO_LATENCY);
    }
}
