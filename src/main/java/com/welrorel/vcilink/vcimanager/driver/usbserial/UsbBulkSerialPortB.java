/*
 * Drives a USB device through bulk transfers on interface 0, writing on endpoint 0 and reading on
 * endpoint 1. open must come first: it fills the connection from the UsbManager, and write and
 * read return 0 while that connection is null. close releases the connection when one exists.
 */
package com.welrorel.vcilink.vcimanager.driver.usbserial;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.util.LinkedHashMap;
import java.util.Map;

public class UsbBulkSerialPortB extends AbstractUsbSerialPort {
    private final UsbManager usbManager;

    public UsbBulkSerialPortB(UsbManager usbManager, UsbDevice device) {
        super(device, null);
        this.usbManager = usbManager;
    }

    public static Map<Integer, int[]> getSupportedDevices() {
        final Map<Integer, int[]> supportedDevices = new LinkedHashMap<>();
        // Two keys, each with a one-element array, kept in insertion order by the LinkedHashMap.
        supportedDevices.put(822,
                new int[]{
                        9612,
                });

        supportedDevices.put(1003,
                new int[]{
                        39224,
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
        // openDevice returns null if the device cannot be opened; write and read then return 0
        // instead of throwing.
        connection = usbManager.openDevice(device);
    }

    @Override
    public int write(byte[] src, int timeoutMillis) {
        if (connection == null) {
            return 0;
        }
        UsbInterface usbInterface = device.getInterface(0);
        connection.claimInterface(usbInterface, true);
        UsbEndpoint out0 = usbInterface.getEndpoint(0);
        // Sends all of src in one bulk transfer. A return of 0 can mean either that there is no
        // connection or that nothing was sent, and a negative value means the transfer failed.
        return connection.bulkTransfer(out0, src, src.length, timeoutMillis);
    }

    @Override
    public int read(byte[] src, int timeoutMillis) {
        if(connection == null) {
            return 0;
        }
        UsbInterface usbInterface = device.getInterface(0);
        connection.claimInterface(usbInterface, true);
        UsbEndpoint in0 = usbInterface.getEndpoint(1);
        return connection.bulkTransfer(in0, src, src.length, timeoutMillis);
    }
}
