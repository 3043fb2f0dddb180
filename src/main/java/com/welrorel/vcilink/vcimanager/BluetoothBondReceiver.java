/*
 * Watches Bluetooth bond-state broadcasts and tells VciApp a device is disconnected when its bond
 * is removed. register creates and registers a single static receiver on the first call; later
 * calls only log.
 */
package com.welrorel.vcilink.vcimanager;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

class BluetoothBondReceiver extends BroadcastReceiver {
    private static BluetoothBondReceiver instance;

    /**
     * Private, so the only instance is the one register creates.
     */
    private BluetoothBondReceiver() {
    }

    public static void register(Context context) {
        VciLogger.logDebug("BluetoothBroadReceiver", "register");
        // The static instance prevents a second registration. It is not cleared here, so calls
        // with other contexts after the first do not register anything.
        if (instance == null) {
            instance = new BluetoothBondReceiver();

            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);

            context.registerReceiver(instance, filter);
        }
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // As read from the extras, curState holds the previous bond state and preState the new
            // one. -1 marks a missing extra.
            int curState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, -1);
            int preState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);

            VciLogger.logDebug("BluetoothBroadReceiver", device +
                    "  ACTION_BOND_STATE_CHANGED pre: " + curState + ", curState: " + preState);

            // A new state of BOND_NONE means the pairing is gone, so the device is reported to
            // VciApp as disconnected.
            if (preState == BluetoothDevice.BOND_NONE) {
                VciApp.getInstance().onBluetoothDisconnected(device);
            }
        }
    }
}
