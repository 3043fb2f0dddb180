/*
 * Opens the device itself through UsbManager rather than receiving a connection. Each read or
 * write claims interface 0 again, then makes one bulk transfer: endpoint 1 for writing, endpoint 0
 * for reading. Before open, or if openDevice returned null, read and write return 0 and close does
 * nothing.
 */
package com.welrorel.vcilink.vcimanager.driver.usbserial;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.util.LinkedHashMap;
import java.util.Map;

public class DirectUsbDriver extends AbstractUsbSerialPort {
    private final UsbManager usbManager;

    public DirectUsbDriver(UsbManager usbManager, UsbDevice device) {
        super(device, null);
        this.usbManager = usbManager;
    }

    public static Map<Integer, int[]> getSupportedDevices() {
        final Map<Integer, int[]> supportedDevices = new LinkedHashMap<>();
        // The key is written in decimal, and its single value in hex.
        supportedDevices.put(2018,
                new int[]{
                        0xFC0,
                });
        return supportedDevices;
    }

    @Override
    public void close() {
        if (connection != null) {
            connection.close();
        }
    }

    @Override
    public void open() {
        // openDevice returns null on failure, which read and write then treat as not open.
        connection = usbManager.openDevice(device);
    }

    @Override
    public int write(byte[] src, int timeoutMillis) {
        if (connection == null) {
            return 0;
        }
        UsbInterface usbInterface = device.getInterface(0);
        // The claim result is ignored, and the transfer is attempted either way.
        connection.claimInterface(usbInterface, true);
        UsbEndpoint writeEndpoint = usbInterface.getEndpoint(1);
        // Sends all of src in one transfer with no chunking. The result is bulkTransfer's count,
        // negative on failure.
        return connection.bulkTransfer(writeEndpoint, src, src.length, timeoutMillis);
    }

    @Override
    public int read(byte[] dest, int timeoutMillis) {
        if (connection == null) {
            return 0;
        }
        UsbInterface usbInterface = device.getInterface(0);
        connection.claimInterface(usbInterface, true);
        UsbEndpoint readEndpoint = usbInterface.getEndpoint(0);
        // Returns the byte count from one transfer, or a negative value on failure.
        return connection.bulkTransfer(readEndpoint, dest, dest.length, timeoutMillis);
    }

}
