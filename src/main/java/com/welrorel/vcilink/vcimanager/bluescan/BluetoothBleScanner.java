package com.welrorel.vcilink.vcimanager.bluescan;

public class BluetoothBleScanner extends BluetoothScanner {
    /**
     * Passes no listener, so every notify call on this scanner does nothing.
     */
    protected BluetoothBleScanner() {
        super(null, null);
    }
    @Override
    protected void startScan() {
        setScanning(true);
        // Always fails with a NullPointerException
        throw null;
    }

    @Override
    protected void stopScan() {
        // Always fails with a NullPointerException
        throw null;
    }
}
