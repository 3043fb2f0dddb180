/*
 * Singleton transport that reaches a local Wi-Fi device over TCP and reconnects after losses.
 * connectDevice starts a LocalWifiThread whose connect step builds a TcpClient from the device's
 * ip and port; the client reports back through the SocketCallback methods. onOpened marks the link
 * connected and switches the app to it, while close, connect error and timeout all go through
 * onClosed, which marks it disconnected and schedules another attempt while reconnectCount is
 * positive. disconnect zeroes the count before closing so no retry follows.
 */
package com.welrorel.vcilink.vcimanager;

import net.valroza.SocketCallback;
import net.valroza.SocketOptions;
import net.valroza.TcpClient;

public class VciManager extends BaseVciTransport implements SocketCallback {
    private static VciManager instance;
    private TcpClient tcpClient;
    private LocalWifiDevice device;
    /**
     * Set when a connect starts; lets onConnected report and switch links even if the link is
     * already marked connected.
     */
    private boolean pendingConnect = false;

    /**
     * Attempts left; volatile because retry threads and socket callbacks read and change it. Holds
     * 5 until a connectDevice call with reset replaces it.
     */
    private volatile int reconnectCount = 5;

    private VciManager() {
        type = 32;
    }

    /**
     * Each instance connects its own device, but its cancel closes whichever client the manager
     * currently holds.
     */
    private class LocalWifiThread extends LooperThread {
        private LocalWifiDevice device;

        private LocalWifiThread(LocalWifiDevice device) {
            this.device = device;
        }

        @Override
        protected void runConnect() {
            startTcpConnect(this.device);
        }

        @Override
        protected void cancelConnect() {
            closeClient();
        }

        @Override
        void writeBytes(byte[] buffer) {

        }
    }

    private void closeClient() {
        if (null != tcpClient) {
            tcpClient.close();
        }
    }

    public static VciManager getInstance() {
        if (instance == null) {
            instance = new VciManager();
        }
        return instance;
    }

    @Override
    public int getWriteDelay() {

        return 20;
    }

    @Override
    protected void writeToTransport(byte[] data) {
        sendBytes(data);
    }

    @Override
    protected boolean isWorkerAlive() {
        return isConnected();
    }

    /**
     * Each retry waits 2000 ms on a new thread, then rechecks the count because disconnect may
     * have zeroed it meanwhile. connectDevice is called without reset, so the count carries over:
     * from 3, this attempt leaves 2, and its failure schedules the next.
     */
    private void scheduleReconnect() {
        if (reconnectCount > 0) {

            new Thread(new Runnable() {
                @Override
                public void run() {
                    util.TimeUtil.sleep(2000L);
                    if (reconnectCount <= 0) {
                        return;
                    }
                    reconnectCount--;
                    LocalWifiDevice localWifiDevice = WifiVciMonitor.findAttachedDevice();
                    android.util.Log.d("LinkLocalTcp", "reConnect: reConnectCnt = " + reconnectCount + ", localWifiDevice = " + localWifiDevice);
                    if (null != localWifiDevice) {
                        connectDevice(localWifiDevice, false);
                    } else {
                        // No attached device ends retrying for good.
                        reconnectCount = 0;
                    }
                }
            }).start();
        }
    }

    /**
     * When no device is attached this only switches the app's link to this transport; no connect
     * starts.
     */
    public void connectLastDevice() {
        pendingConnect = true;
        LocalWifiDevice localWifiDevice = WifiVciMonitor.findAttachedDevice();
        if (null != localWifiDevice) {
            connectWifi(localWifiDevice);
        } else {
            VciApp.getInstance().switchLink(this);
        }
    }

    public void connectWifi(LocalWifiDevice device) {
        connectDevice(device, true);
    }

    public void connectDevice(LocalWifiDevice device, boolean resetReconnectCount) {
        // Ignored while connected or when no device is given.
        if (!isConnected() && device != null) {

            if (resetReconnectCount) {
                int retryCount = VciApp.getInstance().getConfig().getRetryCount(type);
                // A configured count of zero or less means retrying without limit, as
                // Integer.MAX_VALUE attempts.
                reconnectCount = retryCount > 0 ? retryCount : Integer.MAX_VALUE;
            }
            pendingConnect = true;

            this.device = device;

            // A still-running older thread is cancelled, closing the current client, before the
            // new thread replaces it.
            if (null != this.ioThread && this.ioThread.isAlive()) {
                this.ioThread.cancel();
            }

            this.ioThread = new LocalWifiThread(this.device);
            this.ioThread.start();

        }
    }

    private void onConnected(LocalWifiDevice device) {

        android.util.Log.d("LinkLocalTcp", "setConnected:" + isConnected() + "  " + pendingConnect);
        // Clearing pendingConnect makes a repeated open while connected do nothing.
        if (!isConnected() || pendingConnect) {
            pendingConnect = false;
            updateConnected(true);
            android.util.Log.d("LinkLocalTcp", "setConnected:" + VciApp.getInstance().getCurrentLink());
            VciApp.getInstance().switchLink(this);
        }
    }

    /**
     * reconnectCount is zeroed before close, so the onClosed call here schedules no retry and
     * waiting retry threads exit on their recheck.
     */
    public void disconnect() {
        updateConnected(false);
        reconnectCount = 0;
        close();
        onClosed();
    }

    private void startTcpConnect(LocalWifiDevice source) {

        // A new client per attempt; the options give empty heartbeat data with a zero interval,
        // the largest possible read timeout and a connect timeout of 10.
        tcpClient = new TcpClient(null, this);
        SocketOptions req = new SocketOptions()
                .setHeartbeatData("")
                .setReadTimeout(Integer.MAX_VALUE)
                .setHeartbeatInterval(0)
                .setIp(source.getIp())
                .setPort(source.getPort())
                .setConnectTimeout(10);
        this.tcpClient.setOptions(req);
        android.util.Log.d("LinkLocalTcp", "\r\n\r\nstart connect wifi device : " + source.getSsid() + "[" + source.getIp() + ":" + source.getPort() + "]");

        this.tcpClient.connect();
    }

    @Override
    public void onOpened() {
        onConnected(device);
    }

    public void sendBytes(byte[] data) {
        // Data is dropped without notice when no client exists or it isn't connected.
        if (null != tcpClient && tcpClient.isConnected()) {
            tcpClient.send(data, data.length);
        }
    }

    @Override
    public void onData(byte[] data, int lenreal) {
        onReceived(data, lenreal);
    }

    @Override
    public void onClosed() {
        //disConnected
        android.util.Log.d("LinkLocalTcp", "onDisConnected:");
        // Also reached from connect errors and timeouts, so a failed attempt takes the same retry
        // path as a lost link.
        updateConnected(false);
        VciApp.getInstance().switchLink(this);
        if (reconnectCount > 0) {
            scheduleReconnect();
        }
    }

    @Override
    public void onConnectError(SocketOptions req) {
        android.util.Log.d("LinkLocalTcp", "onConnectError:");
        onClosed();
    }

    @Override
    public void onIdle() {

    }

    @Override
    public void onConnectTimeout(SocketOptions req) {
        android.util.Log.d("LinkLocalTcp", "onConnectTimeout:");
        onClosed();
    }

    @Override
    public void clear() {
        // Clearing reconnects to the attached device rather than tearing the link down.
        connectLastDevice();
    }
}
