/*
 * Defines the common shape of a USB serial port: a device with its connection, two 1024-byte
 * buffers, read and write locks, and the open, close, write and read calls that each concrete port
 * must supply.
 */
package com.welrorel.vcilink.vcimanager.driver.usbserial;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

import java.io.IOException;

public abstract class AbstractUsbSerialPort {

    protected final Object readLock = new Object();
    protected final Object writeLock = new Object();

    protected final UsbDevice device;
    public UsbDeviceConnection connection;
    public UsbEndpoint inEndpoint;
    public UsbEndpoint outEndpoint;
    protected  byte [] writeBuffer;
    protected  byte [] readBuffer;

    /**
     * The connection may be null here; subclasses pass null and set it later in open, so the
     * buffers are the only state ready after construction.
     */
    public AbstractUsbSerialPort(UsbDevice device, UsbDeviceConnection connection) {
        this.device = device;
        this.connection = connection;
        readBuffer = new byte[1024];
        writeBuffer = new byte [1024];
    }

    public abstract   void open()throws IOException;
    public abstract  void close() throws IOException;
    public abstract int write(byte[] src, int timeoutMillis) throws IOException;
    public abstract int read( byte[] src, int timeoutMillis) throws IOException;

}
