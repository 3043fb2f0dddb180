package com.welrorel.vcilink.vcimanager.mqtt;

/**
 * The heartbeat echo message.
 */
public class MqttHeartBeatBinMsg extends MqttEchoBinMsg {

    public MqttHeartBeatBinMsg() {
        super(ECHO_HEART_BEAT);
    }
}
