/*
 * Singleton transport for link mode 8 ("mqtt" in VciApp.modeName). It sets no write delay and no
 * chunk limit, takes its packet size from VciApp, passes reset on to MqttConnectManager, and
 * identifies itself by the device id of its MqttVci, or by an empty string when that field is
 * null.
 */
package com.welrorel.vcilink.vcimanager;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

import org.eclipse.paho.android.service.MqttService;

public class MqttLink extends BaseVciTransport{

    private static MqttLink instance;
    private boolean started = false;
    private volatile AtomicBoolean initialized = new AtomicBoolean(false);
    private volatile AtomicBoolean connecting = new AtomicBoolean(false);
    private volatile AtomicBoolean sending = new AtomicBoolean(false);
    private volatile AtomicBoolean disconnecting = new AtomicBoolean(false);
    private volatile AtomicBoolean closing = new AtomicBoolean(false);
    private Handler mainHandler;

    private MqttLink(){

        this.updateConnected(false);

        // Matches mode 8, which VciApp.switchMode and switchToMode map to this class.
        this.type = 8; // MQTT link mode
        this.mainHandler = new Handler(Looper.getMainLooper());

        MqttService.n(new VciLogger());
    }

    public static MqttLink getInstance() {
        if (instance == null) {
            instance = new MqttLink();
        }

        return instance;
    }

    private MqttVci mqttVci;
    public String getDeviceId(){
        // The field is read once so the null check and the call use the same reference.
        MqttVci mqttVci = this.mqttVci;
        return mqttVci == null ? "" : mqttVci.getDId();
    }

    @Override
    public void reset() {
        MqttConnectManager.getInstance().reset();
    }

    @Override
    public boolean canRead() {
        return true;
    }

    @Override
    public int getMaxChunkSize() {
        // No chunk size limit applies to this transport.
        return Integer.MAX_VALUE;
    }

    @Override
    public int getWriteDelay() {
        return 0;
    }

    @Override
    public int getPacketSize() {
        // Falls back to 1200 when VciApp has no config yet.
        return VciApp.getInstance().getPacketSize();
    }

    @Override
    public void clear() {

    }

    @Override
    public String getInd() {
        return getDeviceId();
    }


}
