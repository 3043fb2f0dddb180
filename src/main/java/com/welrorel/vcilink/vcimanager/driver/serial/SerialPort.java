package com.welrorel.vcilink.vcimanager.driver.serial;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A serial device node opened for reading and writing. The line settings (baud rate, flags) are
 * kept as given; the node is used with the settings it already has, since Java cannot set them.
 */
public class SerialPort {
    private final int baudRate;
    private final int flags;
    private final FileInputStream input;
    private final FileOutputStream output;

    public SerialPort(File device, int baudRate, int flags) throws IOException {
        if (!device.canRead() || !device.canWrite()) {
            throw new IOException("no access to " + device);
        }
        this.baudRate = baudRate;
        this.flags = flags;
        this.input = new FileInputStream(device);
        this.output = new FileOutputStream(device);
    }

    public InputStream getInputStream() {
        return input;
    }

    public OutputStream getOutputStream() {
        return output;
    }

    public void close() {
        try {
            input.close();
        } catch (IOException ignored) {
        }
        try {
            output.close();
        } catch (IOException ignored) {
        }
    }
}
