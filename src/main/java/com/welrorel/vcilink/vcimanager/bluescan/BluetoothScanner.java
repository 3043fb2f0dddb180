/*
 * Base for Bluetooth scanners that pairs a broadcast receiver with a timeout. start cancels any
 * running scan, calls the subclass startScan, then posts this Runnable on the main-thread handler.
 * When it runs after timeoutMillis, it cancels again. cancel removes the pending timeout before
 * the subclass stopScan, so a cancelled scan is not stopped a second time. stop clears the
 * listener first, so no callback reaches it afterwards.
 */
package com.welrorel.vcilink.vcimanager.bluescan;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public abstract class BluetoothScanner extends BroadcastReceiver implements Runnable {
    public final Context context;
    private final Handler handler;
    /**
     * Default of 30 seconds. setTimeout keeps it unless given a positive value.
     */
    private int timeoutMillis = 30000;
    private ScanListener listener;
    private boolean scanning = false;

    public BluetoothScanner(Context context, ScanListener listener) {
        this.context = context;
        this.listener = listener;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    protected void notifyDeviceFound(BluetoothDevice device, int rssi, boolean ble) {
        if (listener != null) {
            listener.onDeviceFound(device, rssi, ble);
        }
    }

    protected void notifyDiscoveryStarted() {
        if (listener != null) {
            listener.onDiscoveryStarted();
        }
    }

    protected void notifyDiscoveryFinished() {
        if (listener != null) {
            listener.onDiscoveryFinished();
        }
    }

    public void stop() {
        listener = null;
        cancel();
    }

    public BluetoothScanner setTimeout(int timeoutMillis) {
        if (timeoutMillis > 0) {
            this.timeoutMillis = timeoutMillis;
        }
        return this;
    }

    protected abstract void startScan();

    protected abstract void stopScan();

    protected void setScanning(boolean scanning) {
        this.scanning = scanning;
    }

    /**
     * Cancelling first drops any earlier pending timeout, so only the newest start's timeout can
     * fire.
     */
    public final void start() {
        cancel();
        startScan();
        handler.postDelayed(this, timeoutMillis);
    }

    @Override
    public void run() {
        cancel();
    }

    public final void cancel() {
        handler.removeCallbacks(this);
        stopScan();
    }

    public interface ScanListener {
        void onDeviceFound(BluetoothDevice device, int rssi, boolean ble);
        void onDiscoveryStarted();
        void onDiscoveryFinished();
    }
}
