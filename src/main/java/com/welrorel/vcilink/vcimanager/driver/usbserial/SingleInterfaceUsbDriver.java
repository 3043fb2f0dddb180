/*
 * Serial driver built on BaseUsbSerialDriver that reports exactly one port. Its supported-device
 * map has one key, 0x34b7, mapped to the single value 0xFFFF.
 */
package com.welrorel.vcilink.vcimanager.driver.usbserial;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;

import java.util.LinkedHashMap;
import java.util.Map;

public class SingleInterfaceUsbDriver extends BaseUsbSerialDriver {

    public SingleInterfaceUsbDriver(UsbDevice device, UsbDeviceConnection connection) {
        super(device, connection);
    }

    /**
     * A new map on each call, so changes by a caller do not carry over.
     */
    public static Map<Integer, int[]> getSupportedDevices() {
        final Map<Integer, int[]> supportedDevices = new LinkedHashMap<>();
        supportedDevices.put(
                0x34b7,
                new int[]{0xFFFF}
        );
        return supportedDevices;
    }

    @Override
    protected int getPortCount() {
        return 1;
    }

}
