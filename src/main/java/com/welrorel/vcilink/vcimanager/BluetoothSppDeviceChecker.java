/*
 * Checks that a Bluetooth device can be reached before an SPP link is opened. A device that is
 * already bonded passes at once; otherwise a BluetoothSppScanner runs with a 5000 ms timeout while
 * the calling thread blocks on a semaphore. That semaphore is released when discovery finishes or
 * when cancel() is called. onDeviceFound marks the target as found and stops the scan early, and
 * ensureDeviceReachable then returns true or throws IOException.
 */
package com.welrorel.vcilink.vcimanager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.SystemClock;
import android.util.Log;

import com.welrorel.vcilink.vcimanager.bluescan.BluetoothScanner;
import com.welrorel.vcilink.vcimanager.bluescan.BluetoothSppScanner;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.Semaphore;

class BluetoothSppDeviceChecker implements BluetoothScanner.ScanListener {

    private final BluetoothDevice targetDevice;
    /**
     * Starts with zero permits, so the acquire in ensureDeviceReachable waits until
     * onDiscoveryFinished or cancel releases one.
     */
    private final Semaphore scanDone = new Semaphore(0);
    private boolean deviceFound = false;
    private BluetoothSppScanner scanner;
    private boolean cancelled = false;

    public BluetoothSppDeviceChecker(BluetoothDevice device) {
        this.targetDevice = device;
    }

    private boolean isBonded(BluetoothDevice device) {
        // Addresses are compared with spaces removed and case ignored, so "aa:bb" matches "AA:BB";
        // this is the fallback when the device's own bond state is not BOND_BONDED.
        String address = device.getAddress().replace(" ", "");
        Set<BluetoothDevice> devices = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
        for (BluetoothDevice d : devices) {
            Log.e("BLUE_SPP", "idBonded device :" + d.getAddress());
            if (d.getAddress()
                    .replace(" ", "")
                    .equalsIgnoreCase(address)) return true;
        }
        return false;
    }

    @Override
    public void onDeviceFound(BluetoothDevice device, int rssi, boolean isBLE) {
        Log.e("BLUE_SPP", "device scan found device = " + device);
        // Cancelling the scanner once the target is seen avoids waiting for the full 5000 ms
        // timeout.
        if (device.equals(targetDevice)) {
            deviceFound = true;
            scanner.cancel();
        }
    }

    @Override
    public void onDiscoveryStarted() {
        Log.e("BLUE_SPP", "onScanStart!!!!");
    }

    @Override
    public void onDiscoveryFinished() {
        Log.e("BLUE_SPP", "onScanStopped!!!!");
        scanDone.release();
    }

    public void cancel() {
        // Sets the flag and releases the waiter; ensureDeviceReachable then throws even if the
        // device was found, because cancelled is checked alongside deviceFound.
        cancelled = true;
        scanDone.release();
    }

    /**
     * Returns true or throws IOException, never false; blocks the caller for up to the scan
     * timeout when the device is not bonded.
     */
    public boolean ensureDeviceReachable() throws IOException {
        Log.e("BLUE_SPP", "check device start!!!!");

        long tickStart = SystemClock.elapsedRealtime();
        deviceFound = targetDevice.getBondState() == BluetoothDevice.BOND_BONDED
                || isBonded(targetDevice);

        if (!deviceFound) {
            Log.e("BLUE_SPP", "device not bond, scan");
            // The scanner is assigned before start() because onDeviceFound calls scanner.cancel()
            // on this field.
            scanner = new BluetoothSppScanner(VciApp.getInstance().getContext(), this);
            scanner.setTimeout(5000).start();

            try {
                // An interrupt is only printed, so the method goes on to stop the scan and check
                // deviceFound, which is usually still false and leads to the IOException.
                scanDone.acquire();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            scanner.stop();
        }

        Log.e("BLUE_SPP", "check device found tick = " + (SystemClock.elapsedRealtime() - tickStart));
        Log.e("BLUE_SPP", "check device found = " + deviceFound + ", cancel = " + cancelled);

        if (!deviceFound || cancelled) {
            throw new IOException("device " + targetDevice.getAddress() + " not found!!!");
        }

        return true;
    }
}
