/*
 * Runs classic Bluetooth discovery on the default adapter. The constructor registers this object
 * for discovery started, finished and device found broadcasts. onReceive turns each broadcast into
 * a listener callback, and found devices are reported with ble set to false. stop must be called
 * to unregister the receiver, and then the base stop clears the listener and cancels discovery.
 */
package com.welrorel.vcilink.vcimanager.bluescan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class BluetoothSppScanner extends BluetoothScanner {
    private final BluetoothAdapter adapter;

    public BluetoothSppScanner(Context context, ScanListener listener) {
        super(context, listener);
        this.adapter = BluetoothAdapter.getDefaultAdapter();
        // Registration happens at construction, so every instance stays registered until stop is
        // called.
        registerDiscoveryReceiver();
    }

    private void registerDiscoveryReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        context.registerReceiver(this, filter);
    }

    @Override
    public void stop() {
        // Unregistering a receiver that is not registered throws, so the exception is caught. A
        // second stop then still reaches super.stop.
        try {
            context.unregisterReceiver(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.stop();
    }

    @Override
    protected void startScan() {
        setScanning(true);
        // An adapter that is already discovering is left running rather than restarted.
        if (!adapter.isDiscovering()) {
            adapter.startDiscovery();
        }
    }

    @Override
    protected void stopScan() {
        if (adapter.isDiscovering()) {
            adapter.cancelDiscovery();
        }
        setScanning(false);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case BluetoothAdapter.ACTION_DISCOVERY_STARTED: {
                setScanning(true);
                notifyDiscoveryStarted();
                break;
            }
            case BluetoothAdapter.ACTION_DISCOVERY_FINISHED: {
                setScanning(false);
                notifyDiscoveryFinished();
                break;
            }
            case BluetoothDevice.ACTION_FOUND: {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // The RSSI extra is read as a short and widened to int for the listener.
                int rssi = intent.getExtras().getShort(BluetoothDevice.EXTRA_RSSI);
                notifyDeviceFound(device, rssi, false);
                break;
            }
        }
    }
}
