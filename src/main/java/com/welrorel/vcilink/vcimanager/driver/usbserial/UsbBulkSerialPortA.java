/*
 * Drives one USB device through bulk transfers on its first interface. open gets a connection from
 * the UsbManager, write and read each claim interface 0 and move the whole array over a fixed
 * endpoint, and close releases the connection. Before open, or if opening failed, write and read
 * return 0.
 */
package com.welrorel.vcilink.vcimanager.driver.usbserial;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.util.LinkedHashMap;
import java.util.Map;

public class UsbBulkSerialPortA extends AbstractUsbSerialPort {

    private final UsbManager usbManager;
    public UsbBulkSerialPortA(UsbManager usbManager, UsbDevice device) {
        super(device, null);
        this.usbManager = usbManager;
    }

    /**
     * An insertion-ordered map holding a single key with a one-element array.
     */
    public static Map<Integer, int[]> getSupportedDevices() {
        final Map<Integer, int[]> supportedDevices = new LinkedHashMap<>();
        supportedDevices.put(1003,
                new int[]{
                        9251,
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
        connection = usbManager.openDevice(device);
    }

    @Override
    public int write(byte[] src, int timeoutMillis) {
        if (connection == null) {
            return 0;
        }
        UsbInterface usbInterface = device.getInterface(0);
        // The interface is force-claimed on every call, which detaches any kernel driver bound to
        // it.
        connection.claimInterface(usbInterface, true);
        UsbEndpoint out1 = usbInterface.getEndpoint(2);
        return connection.bulkTransfer(out1, src, src.length, timeoutMillis);
    }

    @Override
    public int read(byte[] src, int timeoutMillis) {
        if(connection == null) {
            return 0;
        }
        UsbInterface usbInterface = device.getInterface(0);
        connection.claimInterface(usbInterface, true);
        UsbEndpoint in1 = usbInterface.getEndpoint(3);
        // bulkTransfer returns the number of bytes moved, or a negative value on failure. This
        // port reads on endpoint 3 and writes on endpoint 2, so the interface needs at least four
        // endpoints.
        return connection.bulkTransfer(in1, src, src.length, timeoutMillis);
    }
}
