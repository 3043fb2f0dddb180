/*
 * Drives a USB serial adapter through vendor control transfers and bulk endpoints. open claims
 * every interface and takes the bulk IN and OUT endpoints from the last interface. It then runs
 * initDevice and sets the baud rate, and does that whole sequence twice. write sends data in
 * chunks of at most the write buffer's size under writeLock. read fills dest from a single bulk
 * transfer under readLock. Every failing control step raises IOException naming the step.
 */
package com.welrorel.vcilink.vcimanager.driver.usbserial;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.util.Log;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class Ch340SerialDriver extends AbstractUsbSerialPort {
    private final String tag = Ch340SerialDriver.class.getSimpleName();
    /**
     * Rate passed to setBaudRate during open and initDevice.
     */
    private final int initialBaudRate = 460800;
    private boolean dtr = false;
    private boolean rts = false;
    /**
     * Stored before the table lookup, so it holds the last requested rate even if setBaudRate then
     * throws.
     */
    private int baudRate;

    public Ch340SerialDriver(UsbDevice device, UsbDeviceConnection connection) {
        super(device, connection);
    }

    /**
     * Reads expected.length bytes with a vendor IN request. It throws on a negative result, on a
     * length mismatch, or on any byte that differs from expected. An expected entry of -1 matches
     * any byte. For example, {-1, 0} accepts any first byte but needs a second byte of 0.
     */
    private void sendCommand(String commandName, int request, int value, int[] expected)
            throws IOException {
        byte[] buffer = new byte[expected.length];
        int readBytes = vendorRead(request, value, 0, buffer);
        if (readBytes < 0) {
            throw new IOException("Faild send cmd [" + commandName + "]");
        } else if (readBytes != expected.length) {
            throw new IOException("Expected " + expected.length + " bytes, but get " + readBytes +
                    " [" + commandName + "]");
        }
        for (int i = 0; i < expected.length; ++i) {
            if (expected[i] == -1) {
                continue;
            }
            int current = buffer[i] & 0xff;
            if (expected[i] != current) {
                throw new IOException("Expected 0x" + Integer.toHexString(expected[i])
                        + " bytes, but get 0x" + Integer.toHexString(current) + " [" + commandName
                        + "]");
            }
        }
    }

    /**
     * Returns the byte count from controlTransfer, which is negative on failure, with a 5000 ms
     * timeout.
     */
    private int vendorRead(int request, int value, int index, byte[] buffer) {
        return connection.controlTransfer(UsbConstants.USB_TYPE_VENDOR | UsbConstants.USB_DIR_IN,
                request, value, index, buffer, buffer.length, 5000);
    }

    /**
     * No data stage. A negative result means failure, and callers turn it into IOException.
     */
    private int vendorWrite(int request, int value, int index) {
        // Vendor request, host to device, recipient interface
        return connection.controlTransfer(UsbConstants.USB_TYPE_VENDOR | UsbConstants.USB_DIR_OUT | 0x01,
                request, value, index, null, 0, 5000);
    }

    /**
     * Builds a new map on each call with one key and one value, so callers may change it freely.
     */
    public static Map<Integer, int[]> getSupportedDevices() {
        final Map<Integer, int[]> supportedDevices = new LinkedHashMap<>();
        supportedDevices.put(0x1a86,
                new int[]{
                        0x7523,
                });
        return supportedDevices;
    }

    /**
     * The steps run in a fixed order, and any failure throws before later steps are sent. The baud
     * rate is set twice, and the control lines are written last.
     */
    private void initDevice() throws IOException {
        sendCommand("init #1", 0x5f, 0, new int[]{-1, 0});
        if (vendorWrite(0xa1, 0, 0) < 0) {
            throw new IOException("init failed! #2");
        }

        setBaudRate(initialBaudRate);

        sendCommand("init #4", 0x95, 0x2518, new int[]{-1, 0});
        if (vendorWrite(0x9a, 0x2518, 0x0050) < 0) {
            throw new IOException("init failed! #5");
        }

        if (vendorWrite(0xa1, 0x501f, 0xd90a) < 0) {
            throw new IOException("init failed! #7");
        }
        setBaudRate(initialBaudRate);

        setControlLines();
    }

    /**
     * With dtr true, val is 0x60 and ~0x60 is written. With dtr false, ~0, that is -1, is written.
     */
    private void setControlLines() throws IOException {
        int val = 0;

        if (dtr)
            val |= (1 << 5);
        if (dtr)
            val |= (1 << 6);
        if (vendorWrite(0xa4, ~val, 0) < 0) {
            throw new IOException("Faild to set handshake byte");
        }
    }

    @Override
    public void close() {
        connection.close();
    }

    /**
     * Claim failures are only logged, so opening continues even if no interface is claimed. Any
     * later failure propagates as IOException.
     */
    @Override
    public void open() throws IOException {
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface iif = device.getInterface(i);
            if (connection.claimInterface(iif, true)) {
                Log.d(tag, "claimInterface " + i + " SUCCESS");
            } else {
                Log.d(tag, "claimInterface " + i + " FAIL");
            }
        }
        // Needs at least one interface. If there are several bulk endpoints in one direction, the
        // last one found is kept.
        UsbInterface dataIface = device.getInterface(device.getInterfaceCount() - 1);
        for (int i = 0; i < dataIface.getEndpointCount(); i++) {
            UsbEndpoint ep = dataIface.getEndpoint(i);
            if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                if (ep.getDirection() == UsbConstants.USB_DIR_IN) {
                    inEndpoint = ep;
                } else {
                    outEndpoint = ep;
                }
            }
        }
        initDevice();

        /*予初始化两次*/
        setBaudRate(initialBaudRate);
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface iif = device.getInterface(i);
            if (connection.claimInterface(iif, true)) {
                Log.d(tag, "claimInterface " + i + " SUCCESS");
            } else {
                Log.d(tag, "claimInterface " + i + " FAIL");
            }
        }
        // The second pass repeats the same lookups and overwrites the endpoints with the same
        // choice.
        UsbInterface dataIface2 = device.getInterface(device.getInterfaceCount() - 1);
        for (int i = 0; i < dataIface2.getEndpointCount(); i++) {
            UsbEndpoint ep = dataIface2.getEndpoint(i);
            if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                if (ep.getDirection() == UsbConstants.USB_DIR_IN) {
                    inEndpoint = ep;
                } else {
                    outEndpoint = ep;
                }
            }
        }
        initDevice();
        /*予初始化两次*/
        setBaudRate(initialBaudRate);
    }

    /**
     * writeLock is held for each chunk only, so two threads writing at once can interleave their
     * chunks. With a 16-byte writeBuffer and a 40-byte src, chunks of 16, 16 and 8 bytes are sent
     * if each transfer completes in full.
     */
    @Override
    public int write(final byte[] src, final int timeoutMillis) throws IOException {
        int offset = 0;
        // Loops until all of src has gone out. A partial transfer advances offset, and a result
        // of zero or less throws.
        while (offset < src.length) {
            int requestLength, actualLength;
            synchronized (writeLock) {
                final byte[] writeBuffer;
                requestLength = Math.min(src.length - offset, this.writeBuffer.length);
                // The first chunk goes straight from src because it starts at index 0. Later
                // chunks are copied to the front of writeBuffer.
                if (offset == 0) {
                    writeBuffer = src;
                } else {
                    writeBuffer = this.writeBuffer;
                    //noinspection SuspiciousSystemArraycopy
                    System.arraycopy(src, offset, writeBuffer, 0, requestLength);
                }
                actualLength = connection.bulkTransfer(outEndpoint, writeBuffer, requestLength,
                        timeoutMillis);
            }
            if (actualLength <= 0) {
                throw new IOException("Error writing " + requestLength +
                        " bytes at offset " + offset + " length=" + src.length);
            }
            Log.d(tag, "Wrote amt=" + actualLength + " attempted=" + requestLength);
            // After a partial transfer, the next chunk starts at the first byte that was not sent.
            offset += actualLength;
        }
        return offset;
    }

    /**
     * Reads at most the smaller of dest and readBuffer. A negative transfer result returns 0, so a
     * failed read looks the same as an empty one.
     */
    @Override
    public int read(byte[] dest, int timeoutMillis) throws IOException {
        synchronized (readLock) {
            final int length = Math.min(dest.length, readBuffer.length);
            int n = connection.bulkTransfer(inEndpoint, readBuffer, length, timeoutMillis);
            if (n < 0) {
                return 0;
            }
            System.arraycopy(readBuffer, 0, dest, 0, n);
            return n;
        }
    }

    /**
     * Each table row holds a rate and two index values, and each is sent with its own value. For
     * 9600, index 0xb202 goes with value 0x1312, then index 0x0013 with value 0x0f2c. Any rate not
     * in the table throws IOException.
     */
    public int setBaudRate(int baudRate) throws IOException {
        final int[] baud = {
                2400, 0xd901, 0x0038,
                4800, 0x6402, 0x001f,
                9600, 0xb202, 0x0013,
                19200, 0xd902, 0x000d,
                38400, 0x6403, 0x000a,
                115200, 0xcc03, 0x0008

        };

        this.baudRate = baudRate;
        // Six matches the six rows in the table.
        for (int i = 0; i < 6; i++) {
            int offset = i * 3;
            if (baud[offset] == baudRate) {
                if (vendorWrite(0x9a, 0x1312, baud[offset + 1]) < 0) {
                    throw new IOException("Error setting baud rate. #1");
                }
                if (vendorWrite(0x9a, 0x0f2c, baud[offset + 2]) < 0) {
                    throw new IOException("Error setting baud rate. #1");
                }
                return this.baudRate;
            }
        }
        throw new IOException("Baud rate " + baudRate + " currently not supported");
    }
}
