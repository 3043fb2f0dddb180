/*
 * Polls the default Bluetooth adapter until it is on, trying to switch it on at most once per
 * process, and gives up when the Cancelable is cancelled or missing.
 */
package com.welrorel.vcilink.vcimanager;

import android.bluetooth.BluetoothAdapter;
import android.os.SystemClock;
import android.util.Log;

import com.welrorel.osal.process.Cancelable;
import util.TimeUtil;

class BluetoothStateChecker {
    private final Cancelable cancelable;

    BluetoothStateChecker(Cancelable cancelable) {
        this.cancelable = cancelable;
    }
    /**
     * A null Cancelable counts as cancelled, so isBluetoothOn then returns false without polling.
     */
    private boolean isCancelled() {
        return cancelable == null || cancelable.isCanceled();
    }

    boolean isBluetoothOn() {
        boolean connected = false;
        while (!isCancelled()) {
            BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
            boolean supportAutoEnable = autoEnable;
            int state = ba.getState();
            Log.e("BluetoothStateChecker", "state = " + state + ", system clock = " + SystemClock.elapsedRealtime());
            // autoEnable is cleared the first time any state other than OFF is seen, so an enable
            // attempt is made only if the first reading in the process is OFF.
            if (state != BluetoothAdapter.STATE_OFF && supportAutoEnable) {
                autoEnable = false;
            }
            if (state == BluetoothAdapter.STATE_ON) {
                connected = true;
                break;
            }
            // Transitional states such as TURNING_ON are polled again every 500 ms. TURNING_OFF
            // falls through to the break and ends with false.
            if (state != BluetoothAdapter.STATE_TURNING_OFF && state != BluetoothAdapter.STATE_OFF) {
                TimeUtil.delay(500);
                continue;
            }
            if (state == BluetoothAdapter.STATE_OFF) {
                // Example: the first reading is OFF, so enable() is called and polling continues.
                // A later ON returns true, while another OFF breaks out with false because
                // autoEnable is now false.
                if (supportAutoEnable) {
                    autoEnable = false;
                    ba.enable();
                    TimeUtil.delay(500);
                    continue;
                }
            }

            break;
        }
        // A cancel that lands after ON was seen still yields false.
        connected = connected && !isCancelled();
        Log.e("BluetoothStateChecker", "bluetooth on = " + connected + ", system clock = " + SystemClock.elapsedRealtime());
        return connected;
    }

    // 只在首次检测到蓝牙关闭时尝试自动打开
    private static boolean autoEnable = true;

}
