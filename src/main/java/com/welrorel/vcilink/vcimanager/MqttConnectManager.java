package com.welrorel.vcilink.vcimanager;

import org.eclipse.paho.client.mqttv3.IMqttAsyncClient;

/**
 * Holds the MQTT client of the MQTT link (mode 8); reset drops it.
 */
public class MqttConnectManager {
    private static MqttConnectManager instance;
    private IMqttAsyncClient client;

    public static synchronized MqttConnectManager getInstance() {
        if (instance == null) {
            instance = new MqttConnectManager();
        }
        return instance;
    }

    /**
     * Disconnects and closes the client, if there is one.
     */
    public synchronized void reset() {
        IMqttAsyncClient c = client;
        client = null;
        if (c == null) {
            return;
        }
        try {
            c.disconnectForcibly();
        } catch (Exception e) {
            VciLogger.logError("MqttConnectManager", "reset: " + e);
        }
        try {
            c.close();
        } catch (Exception e) {
            VciLogger.logError("MqttConnectManager", "reset: " + e);
        }
    }
}
