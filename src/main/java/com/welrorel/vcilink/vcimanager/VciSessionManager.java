/*
 * Singleton Bluetooth transport that connects to a saved or given device over an RFCOMM socket and
 * reads from it on a looper thread. connect3 cancels any older thread and starts a
 * BtConnectThread, whose connect step checks that Bluetooth is on, optionally checks the device is
 * reachable, opens the socket, reports the connection and reads until cancelled. When that step
 * ends, the thread of the current device reports the loss and posts another connect while
 * retryCount allows. The device's address and JSON description are kept in preferences for
 * findDevice and deviceName, and scheduleScan polls every 500 ms until connect3 cancels its timer.
 */
package com.welrorel.vcilink.vcimanager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.text.TextUtils;

import com.welrorel.osal.process.Cancelable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class VciSessionManager extends BaseVciTransport {
    private static VciSessionManager instance;
    /**
     * Device of the newest connect; a connect thread reports its end only if its own device equals
     * this one.
     */
    private BluetoothDevice device;
    private Timer timer;
    private static final UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * True from the start of connect3 until a connect or disconnect is reported; lets
     * onDeviceConnected report again while already connected.
     */
    private boolean connecting = false;

    /**
     * Reconnect attempts left; refilled from config by connect3 and after each socket connect,
     * zeroed by cancel or resetRetry.
     */
    private int retryCount;

    private VciSessionManager() {
        updateConnected(false);
        type = 1;
        retryCount = VciApp.getInstance().getConfig().getRetryCount(available());
    }

    private void cancelTimer() {
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Returns null for a null device or when building the JSON throws.
     */
    public static String deviceToJson(BluetoothDevice device) {

        String result = null;
        if (null != device) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("name", deviceName(device));
                jo.put("address", device.getAddress());
                result = jo.toString();
            } catch (Exception ignored) {

            }
        }
        return result;
    }

    /**
     * Falls back to the name saved by saveDevice only when the saved address matches, ignoring
     * case; a nameless device with any other address gets an empty string, never null.
     */
    public static String deviceName(BluetoothDevice device) {
        String result = "";
        if (null != device) {
            result = device.getName();
            if (TextUtils.isEmpty(result)) {
                String s = util.PrefsUtil.getString(VciApp.getInstance().getContext(), "BluetoothDeviceInfo", "");
                BtDeviceInfo info = new BtDeviceInfo(s);
                if (info.getAddress().equalsIgnoreCase(device.getAddress())) {
                    result = info.getName();
                }
            }
        }
        return result == null ? "" : result;
    }

    static VciSessionManager getInstance() {
        if (instance == null) {
            synchronized (VciSessionManager.class) {
                if (instance == null) {
                    instance = new VciSessionManager();
                }
            }
        }
        return instance;
    }

    public static class BtDeviceInfo {

        private String name = "";
        private String address = "";

        /**
         * Invalid or incomplete JSON is caught and leaves the defaults; since name is set before
         * address is read, a missing address still keeps a parsed name.
         */
        public BtDeviceInfo(String json) {
            try {
                JSONObject jo = new JSONObject(json);
                setName(jo.getString("name")).setAddress(jo.getString("address"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        public String getAddress() {
            return address;
        }

        public String getName() {
            return name;
        }

        public BtDeviceInfo setAddress(String address) {
            // Null becomes an empty string, so the getters never return null and getAddress can be
            // compared directly.
            this.address = address == null ? "" : address;
            return this;
        }

        public BtDeviceInfo setName(String name) {
            this.name = name == null ? "" : name;
            return this;
        }

        @Override
        public String toString() {
            return "\n" +
                    "    BtDeviceInfo{\n" +
                    "        name=\"" + name + "\"\n" +
                    "        address=\"" + address + "\"\n" +
                    "    }BtDeviceInfo\n";
        }
    }

    /**
     * Turns auto-switch off and stores the bare address, read by findDevice, and the JSON, read by
     * deviceName.
     */
    public static void saveDevice(BluetoothDevice device) {
        if (null == device) return;

        VciApp.getInstance().setAutoSwitch(false);
        util.PrefsUtil.putString(VciApp.getInstance().getContext(), "BluetoothDevice", device.getAddress());
        util.PrefsUtil.putString(VciApp.getInstance().getContext(), "BluetoothDeviceInfo", deviceToJson(device));
    }


    /**
     * Called by the connect thread once the socket opens, and by connect3 when the same device is
     * already connected.
     */
    private void onDeviceConnected(BluetoothDevice device) {
        VciLogger.logDebug("LinkBlue", "setConnected:" + isConnected() + "  " + this.connecting + " " + device.getAddress());
            if (!isConnected() || this.connecting) {
                this.connecting = false;
                updateConnected(true);
                VciLogger.logDebug("LinkBlue", "setConnected:" + VciApp.getInstance().getCurrentLink());
                VciApp.getInstance().switchLinkWithInd(this, device.getAddress());
                // Read before saveDevice overwrites it, so a change of device can be detected
                // below.
                String prev = util.PrefsUtil.getString(VciApp.getInstance().getContext(), "BluetoothDevice", "");
                saveDevice(device);

                // Only a new device updates the pair flag: from the VCI info if present, else set
                // true until setVciInfo calls checkNeedPair.
                if (!device.getAddress().equalsIgnoreCase(prev) ) {
                    if (null != getVciInfo()) {
                        checkNeedPair();
                    } else {
                        util.PrefsUtil.putBoolean(VciApp.getInstance().getContext(), "deviceNeedPair", true);
                    }
                }
            }

    }

    private void onDeviceDisconnected(String address) {

            // Reports only while connected or connecting, so a second report for the same loss
            // does nothing.
            if (isConnected() || connecting) {
                this.connecting = false;
                updateConnected(false);
                VciApp.getInstance().switchLinkWithInd(this, address);
            }
    }

    private void checkNeedPair() {
        VciInfo info = getVciInfo();
        if (null == info) {
            return;
        }

        util.PrefsUtil.putBoolean(VciApp.getInstance().getContext(), "deviceNeedPair", info.needPairBt());
    }

    @Override
    public int getWriteDelay() {

        // Write delay and chunk size come from the current or last VCI info, falling back to the
        // base values when there is none.
        VciInfo info = VciApp.getInstance().getVciInfoOrLast();

        return info != null ? info.sppBtSendPackageWait() : super.getWriteDelay();
    }

    @Override
    public int getMaxChunkSize() {
        VciInfo info = VciApp.getInstance().getVciInfoOrLast();
        return info != null ? info.sppBtSendPackageSize() : super.getMaxChunkSize();
    }

    @Override
    public void setVciInfo(VciInfo vciInfo) {
        super.setVciInfo(vciInfo);
        checkNeedPair();
    }

    /**
     * Replaces any running timer; the task starts at once and repeats every 500 ms, taking the
     * saved device when none is set.
     */
    protected void scheduleScan() {
        cancelTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (null == device) {
                    device = findDevice();
                }
                if (null != device) {
                    connect3(device);
                }
            }
        }, 0, 500);
    }

    /**
     * Synchronized, so calls from the timer and from other threads run one at a time. Registers
     * the bond receiver even when dev is null.
     */
    protected synchronized boolean connect3(BluetoothDevice dev) {
        BluetoothBondReceiver.register(VciApp.getInstance().getContext());
        if (null == dev) return false;
        this.connecting = true;
        VciLogger.logError("LinkBlue", "connect start:" + dev.getAddress());
        // Same device already connected: only the connected report is repeated, and no new thread
        // starts.
        if (null != this.device && this.isConnected() && this.device.getAddress().equalsIgnoreCase(dev.getAddress())) {
            VciLogger.logDebug("LinkBlue", "setConnected");
            onDeviceConnected(this.device);
            return true;
        }
        // Cancelling the old thread zeroes retryCount and clears ioThread, which is why the count
        // is refilled below.
        if (null != ioThread && ioThread.isAlive()) {
            ioThread.cancel();
        }
        VciLogger.logError("LinkBlue", "connect start");
        cancelTimer();
        device = dev;
        retryCount = VciApp.getInstance().getConfig().getRetryCount(available());
        ioThread = new BtConnectThread(device);
        ioThread.start();
        return true;
    }

    protected boolean connectByAddress(String address) {
        // An invalid address makes getRemoteDevice throw IllegalArgumentException before connect3
        // runs.
        return connect3(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address));

    }

    void resetRetry() {
        retryCount = 0;
    }

    public String getDeviceJson() {
        return deviceToJson(findDevice());
    }

    /**
     * Prefers the current device; otherwise looks up the saved address among bonded devices, and
     * returns null only when none is saved.
     */
    protected BluetoothDevice findDevice() {
        BluetoothDevice bdevice = null;
        if (this.device != null) {
            bdevice = this.device;
        } else {
            String addr = util.PrefsUtil.getString(VciApp.getInstance().getContext(), "BluetoothDevice", null);
            if (null == addr) {
                return null;
            }
            for (BluetoothDevice dev : BluetoothAdapter.getDefaultAdapter().getBondedDevices()) {
                // Addresses are compared with spaces removed and case ignored.
                if (dev.getAddress().replace(" ", "").equalsIgnoreCase(addr.replace(" ", ""))) {
                    bdevice = dev;
                    break;
                }
            }
            if (null == bdevice) {
                // A saved address not among bonded devices still yields a device object built from
                // that address.
                bdevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(addr);
            }
        }
        return bdevice;
    }

    @Override
    public String getInd() {
        return null == device ? null : device.getAddress();
    }

    @Override
    public void clear() {
        // Clearing restarts the periodic scan rather than disconnecting.
        scheduleScan();
    }

    private class BtConnectThread extends LooperThread implements Cancelable {
        private BluetoothDevice device;
        private BluetoothSocket socket;
        private InputStream inputStream;
        private OutputStream outputStream;
        /**
         * Volatile: set by cancel from another thread and read by the read loop.
         */
        private volatile boolean canceled = false;

        private BluetoothSppDeviceChecker sppConnector;
        private void closeConnector() {
            if (sppConnector != null) {
                sppConnector.cancel();
                sppConnector = null;
            }
        }


        /**
         * The checker stays in the field while the check runs; an IOException skips the clearing
         * and ends the connect step through the catch.
         */
        private void connectSpp() throws IOException {
            closeConnector();
            sppConnector = new BluetoothSppDeviceChecker(device);
            sppConnector.ensureDeviceReachable();
            sppConnector = null;
        }
        public BtConnectThread(BluetoothDevice device) {
            this.device = device;
        }

        private void closeStreams() {
            util.ThreadSleeper.closeQuietly(inputStream);
            util.ThreadSleeper.closeQuietly(outputStream);
            util.ThreadSleeper.closeQuietly(socket);
        }

        /**
         * Stops the read loop and any retry. Streams are always closed; closing the socket makes a
         * pending connect or read throw and end the thread.
         */
        @Override
        protected void cancelConnect() {
            this.canceled = true;
            ioThread = null;
            retryCount = 0;
            closeStreams();
        }

        @Override
        protected void runConnect() {
            try {
                // Returning here still runs the finally block, so Bluetooth being off counts as a
                // loss and may be retried.
                if (!new BluetoothStateChecker(this).isBluetoothOn()) {
                    return;
                }

                if (VciApp.getInstance().getConfig().isDeviceCheckEnabled()) {
                    connectSpp();
                }else{
                    // An active discovery slows RFCOMM connects, so it is stopped first.
                    BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
                }
                socket = device.createInsecureRfcommSocketToServiceRecord(sppUuid);
                socket.connect();
                // A cancel during connect that didn't make connect throw is caught here before the
                // streams are used.
                if (canceled) {
                    return;
                }
                this.inputStream = socket.getInputStream();
                this.outputStream = socket.getOutputStream();
                onDeviceConnected(device);
                VciLogger.logError("LinkBlue", "setConnected !!!!!");
                // Refilled after a successful connect so a later loss gets the full number of
                // attempts.
                retryCount = VciApp.getInstance().getConfig().getRetryCount(available());
                byte[] buffer = allocateBuffer();
                int bytesRead;
                while (!canceled) {
                    // Blocks until data arrives; only positive counts are passed on, and the
                    // shared buffer is reused for each read.
                    bytesRead = inputStream.read(buffer);
                    if (bytesRead > 0) {
                        onReceived(buffer, bytesRead);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                closeStreams();
                // only the thread of the current device reports the loss and retries while attempts remain
                if (VciSessionManager.this.device.equals(this.device)) {
                    onDeviceDisconnected(device.getAddress());
                    // One second passes before any retry.
                    util.ThreadSleeper.sleep(1000L);
                    if (retryCount > 0 && !canceled) {
                        retryCount--;
                        // The retry is posted to this thread's own looper, so the next connect
                        // runs only after this step has returned.
                        postConnect();
                    }
                }
            }

        }

        @Override
        public void cancel() {
            cancelConnect();
        }

        @Override
        protected void writeBytes(byte[] data) {

            try {
                // A failed write closes the streams and socket, which makes the blocked read throw
                // and run the disconnect path.
                outputStream.write(data);
                outputStream.flush();
            } catch (Exception e) {
                e.printStackTrace();
                closeStreams();
            }
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }
    }

}
