package com.welrorel.vcilink.vcimanager.driver.usbserial;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;

import java.util.Map;

/**
 * Picks the driver for a USB device by its vendor and product id, as each driver lists them in
 * getSupportedDevices. Null when no driver takes the device or it cannot be opened.
 */
public final class UsbSerialProber {

    private UsbSerialProber() {
    }

    private static boolean supports(Map<Integer, int[]> devices, UsbDevice device) {
        int[] products = devices.get(device.getVendorId());
        if (products == null) {
            return false;
        }
        for (int pid : products) {
            if (pid == device.getProductId()) {
                return true;
            }
        }
        return false;
    }

    public static AbstractUsbSerialPort acquire(UsbManager usbManager, UsbDevice device) {
        if (usbManager == null || device == null) {
            return null;
        }
        if (supports(Ch340SerialDriver.getSupportedDevices(), device)) {
            UsbDeviceConnection connection = usbManager.openDevice(device);
            return connection == null ? null : new Ch340SerialDriver(device, connection);
        }
        if (supports(DirectUsbDriver.getSupportedDevices(), device)) {
            return new DirectUsbDriver(usbManager, device);
        }
        if (supports(UsbBulkSerialPortA.getSupportedDevices(), device)) {
            return new UsbBulkSerialPortA(usbManager, device);
        }
        if (supports(UsbBulkSerialPortB.getSupportedDevices(), device)) {
            return new UsbBulkSerialPortB(usbManager, device);
        }
        return null;
    }
}
