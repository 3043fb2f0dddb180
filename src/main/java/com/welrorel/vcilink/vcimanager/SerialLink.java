/*
 * Serial-port transport over a fixed on-board serial device. getInstance lazily builds one shared
 * instance that opens the port. startReader, also reached through clear, starts a SerialWorker
 * thread when none is running. The worker marks the link connected, tells VciApp, and passes every
 * received chunk to onReceived. On exit it closes the port and marks the link disconnected.
 */
package com.welrorel.vcilink.vcimanager;

import com.welrorel.vcilink.vcimanager.driver.serial.SerialPort;
import util.ThreadSleeper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

class SerialLink extends BaseVciTransport {
    /**
     * volatile so the double-checked creation in getInstance publishes a fully built object.
     */
    private static volatile SerialLink instance;
    private SerialPort port;

    private SerialLink() {
        type = 4;
        // If opening throws, port stays null and startReader does nothing.
        try {
            port = new SerialPort(new File("/dev/ttymxc1"), 115200, 0);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static SerialLink getInstance() {
        if (instance == null) {
            synchronized (SerialLink.class) {
                if (instance == null) {
                    instance = new SerialLink();
                }
            }
        }
        return instance;
    }

    // 读线程未运行时重新启动
    protected synchronized void startReader() {
        if (port == null) {
            return;
        }
        // Keeps to one worker at a time: a new one starts only when there is none or the previous
        // one has finished.
        if (ioThread == null || !ioThread.isAlive()) {
            ioThread = new SerialWorker(port);
            ioThread.start();
        }
    }


    private class SerialWorker extends LooperThread {
        private volatile boolean cancelled = false;
        private SerialPort port;

        public SerialWorker(SerialPort port) {
            this.port = port;
        }

        @Override
        void cancelConnect() {
            cancelled = true;
        }

        @Override
        void runConnect() {
            try {
                ThreadSleeper.sleep(100);
                InputStream in = port.getInputStream();
                ThreadSleeper.sleep(100);
                updateConnected(true);
                VciApp.getInstance().switchLinkQuietly(SerialLink.this, true);
                byte[] buff = allocateBuffer();
                // cancelled is checked only between reads, so a read blocked waiting for input
                // keeps the thread alive until data or end of stream arrives.
                while (!cancelled) {
                    int len = in.read(buff);
                    // End of stream ends the loop; zero-length reads are skipped.
                    if (len < 0) {
                        break;
                    }
                    if (len > 0) {
                        onReceived(buff, len);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Whatever the exit path, the port is closed and the link is marked disconnected
                // before VciApp is told again.
                port.close();
                updateConnected(false);
                VciApp.getInstance().switchLinkQuietly(SerialLink.this, true);
            }


        }

        @Override
        void writeBytes(byte[] buf) {
            // Write failures are logged with the bytes in hex and not rethrown.
            try {
                port.getOutputStream().write(buf);
            } catch (IOException e) {
                e.printStackTrace();
                VciLogger.logError("LinkSerial", "write err:" + HexUtil.toHexString(buf));
            }
        }

    }

    @Override
    public void clear() {
        // Clearing restarts the reader if it has stopped.
        startReader();
    }
}
