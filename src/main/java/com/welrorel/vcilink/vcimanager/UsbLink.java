/*
 * USB transport for serial adapters. clear and connectDevice pick an attached device whose vendor
 * and product ids are supported and request permission for it, or report the link disconnected if
 * none is found. restartLink replaces the current UsbWorker with a new one for a given device. The
 * worker opens the driver, reports the connection from a helper thread, feeds reads to onReceived,
 * and on exit reports disconnection only if it is still the current worker. Connection changes go
 * to VciApp.switchLink.
 */
package com.welrorel.vcilink.vcimanager;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.welrorel.vcilink.vcimanager.driver.usbserial.AbstractUsbSerialPort;
import com.welrorel.vcilink.vcimanager.driver.usbserial.UsbSerialProber;
import util.ThreadSleeper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

class UsbLink extends BaseVciTransport {
    private static UsbLink instance;

    private UsbManager usbManager;

    private UsbLink() {
        // The link starts out disconnected.
        updateConnected(false);
        type = 2;
        usbManager = (UsbManager) VciApp.getInstance().getContext().getSystemService(Context.USB_SERVICE);
    }

    public static UsbLink getInstance() {
        if (instance == null) {
            synchronized (VciSessionManager.class) {
                if (instance == null) {
                    instance = new UsbLink();
                }
            }
        }
        return instance;
    }

    /**
     * Matches exact vendor and product id pairs, except vendor 0x2341, which is accepted with any
     * product id. The ids are logged as four hex digits.
     */
    protected static boolean isSupportedUsb(UsbDevice device) {
        int pid = device.getProductId();
        int vid = device.getVendorId();
        VciLogger.logDebug("isVendorUsb", String.format(Locale.getDefault(), "pid = %04x, vid = %04x", pid, vid));
        return (vid == 0x0403 && pid == 0x6001) ||
                vid == 0x2341
                        || (vid == 0x16c0 && pid == 0x483)
                        || (vid == 0x03eb && pid == 0x2423)
                        || (vid == 0x7e2 && pid == 0x0fc0)
                        || (vid == 0x0336 && pid == 0x258c)
                        || (vid == 0x03eb && pid == 0x9938)
                        || (vid == 0x1a86 && pid == 0x7523);
    }

    private void notifyConnected() {
        // The state is updated before VciApp is asked to switch, so switchLink sees the new value.
        updateConnected(true);
        VciApp.getInstance().switchLink(this);
    }

    private void notifyDisconnected() {
        updateConnected(false);
        VciApp.getInstance().switchLink(this);
    }


    @Override
    public int getWriteDelay() {
        return 1;
    }

    @Override
    public int getMaxChunkSize() {
        // Uses the USB packet size of the current or last VciInfo, falling back to the base
        // transport's size when no info is known.
        VciInfo info = VciApp.getInstance().getVciInfoOrLast();
        return info == null ? super.getMaxChunkSize() : info.usbSendPackageSize();
    }

    /*
     * 判断哪些USB设备空插入
     */
    protected void connectDevice() {
        final UsbDevice device = findSupportedDevice();
        VciLogger.logVci("connect device=" + device);
        // 检测到支持的设备则申请权限
        if (device != null) {
            VciLogger.logVci("connect(device)");
            requestPermission(device);
        } else {
            // No supported device is attached, so the link is reported disconnected right away.
            notifyDisconnected();
        }
    }

    /**
     * 申请USB权限
     */
    protected void requestPermission(UsbDevice device) {
        // The permission result is broadcast with the action taken from the app config, using
        // request code 0 and no flags.
        PendingIntent mPermissionIntent = PendingIntent.getBroadcast(VciApp.getInstance().getContext(), 0,
                new Intent(VciApp.getInstance().getConfig().getUsbPermissionAction()), 0);
        usbManager.requestPermission(device, mPermissionIntent);
    }

    protected UsbDevice findSupportedDevice() {
        HashMap<String, UsbDevice> deviceHashMap = usbManager.getDeviceList();
        // getDeviceList returns a HashMap, so when several supported devices are attached, which
        // one is returned depends on its unspecified iteration order.
        for (UsbDevice device : deviceHashMap.values()) {
            int pid = device.getProductId();
            int vid = device.getVendorId();
            if (isSupportedUsb(device)) {
                VciLogger.logDebug("Found_USB", "name:" + device.getDeviceName() + " id:" + device.getDeviceId()
                        + " class:" + device.getDeviceClass() + " subclass:" + device.getDeviceSubclass()
                        + " protocol:" + device.getDeviceProtocol() + " pid:" + pid + " vid:" + vid);
                VciLogger.logInfo("", "usb 请求权限");
                return device;
            }
        }
        return null;
    }

    protected synchronized void restartLink(final UsbDevice device) {
        // The previous live worker is cancelled before being replaced. The swap happens under the
        // same lock the worker's finally block uses to check whether it is current.
        if (ioThread != null && ioThread.isAlive()) {
            ioThread.cancel();
        }
        ioThread = new UsbWorker(device);
        ioThread.start();
    }

    class UsbWorker extends LooperThread {
        private volatile boolean cancelled = false;
        private AbstractUsbSerialPort mDriver;
        private Thread readerThread;

        public UsbWorker(UsbDevice device) {
            super();
            // The driver is acquired on the thread that calls restartLink. A null result makes
            // runConnect return without touching the connection state.
            mDriver = UsbSerialProber.acquire(usbManager, device);
            VciLogger.logDebug("LinkUSB", "mDriver = " + mDriver);
        }

        @Override
        void cancelConnect() {
            cancelled = true;
            VciLogger.logError("USB", "cancel() cancel");
        }

        @Override
        void runConnect() {
            if (mDriver == null) {
                return;
            }
            try {
                VciLogger.logError("LinkUSB", "connect start");
                // Waits for this worker's earlier connect-notification thread to finish before
                // opening again.
                while (readerThread != null && readerThread.isAlive()) {
                    ThreadSleeper.sleep(100);
                }
                mDriver.open();
                // notifyConnected runs on its own thread so the read loop starts without waiting
                // for VciApp.switchLink.
                readerThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        notifyConnected();
                    }
                });
                readerThread.start();
                byte[] buf = allocateBuffer();
                while (!cancelled) {
                    // Each read is bounded by a timeout of 150, so cancelled is rechecked after a
                    // read times out. Empty reads are skipped.
                    int count = mDriver.read(buf, 150);
                    if (count > 0) {
                        onReceived(buf, count);
                    }
                }
            } catch (IOException iEx) {
                iEx.printStackTrace();
            } finally {
                VciLogger.logError("LinkUSB", "connect fail");
                // Waiting for the notification thread keeps a disconnect from being reported
                // before the connect report.
                while (readerThread != null && readerThread.isAlive()) {
                    ThreadSleeper.sleep(100);
                }
                boolean current;
                // Only the worker still stored in ioThread, or any worker when none is stored,
                // reports a disconnect. A worker replaced by restartLink stays quiet and does not
                // overwrite the new link's state.
                synchronized (UsbLink.this) {
                    current = UsbLink.this.ioThread == null || UsbLink.this.ioThread == this;
                }
                if (current) {
                    notifyDisconnected();
                }
                try {
                    // The driver is closed only after the disconnect decision. A close failure is
                    // only printed.
                    mDriver.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        void writeBytes(byte[] buf) {
            try {
                // Writes with a timeout of 100. A short write is logged but not retried.
                int cnt = mDriver.write(buf, 100);
                if (cnt != buf.length) {
                    VciLogger.logError("LinkUsbSerial", "link write err, buf.len = "
                            + buf.length + ",write count = " + cnt);
                }
            } catch (IOException | NullPointerException iEx) {
                iEx.printStackTrace();
            }
        }
    }

    @Override
    public void clear() {
        // Clearing rescans the attached devices and requests permission again.
        connectDevice();
    }
}
