/*
 * Watches whether the phone's current Wi-Fi network is one the host config knows as a VCI network,
 * and drives a connection over local TCP (mode 32). start replaces any existing singleton,
 * registers for Wi-Fi state, network state and a custom refresh action, and schedules a connect if
 * a known device is already attached. A CONNECTED event re-reads the device and schedules a
 * connect only when it goes from none to one. A DISCONNECTED event clears the device, cancels any
 * pending connect and disconnects the manager. The connect is this Runnable posted through VciApp
 * with a 2000 delay, and each reschedule first removes the pending post.
 */
package com.welrorel.vcilink.vcimanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

public class WifiVciMonitor extends BroadcastReceiver implements Runnable {

    private static final String TAG = WifiVciMonitor.class.getSimpleName();
    /**
     * Holds the one active monitor. start and stop replace it or clear it.
     */
    private static WifiVciMonitor instance;
    private final Context context;
    /**
     * null means the current network is not a known VCI network. Both isDeviceConnected and the
     * scheduled run read this field.
     */
    private LocalWifiDevice device;

    private WifiVciMonitor(Context context) {
        this.context = context;
        this.device = findAttachedDevice();
    }

    private boolean tryConnectDevice() {
        if (this.device == null) {
            return false;
        }
        scheduleConnect();
        return true;
    }

    private boolean isDeviceAvailable() {
        return isNotNull(this.device);
    }

    private void scheduleConnect() {
        VciApp.getInstance().removeCallbacks(this);
        Log.e(TAG, "foundValidDevice connect after 2 seconds!");
        VciApp.getInstance().postDelayed(this, 2000);
    }

    public static LocalWifiDevice findAttachedDevice() {
        String strBSSID;
        String strSSID;
        // A missing connection info leaves both values null. The SSID then becomes an empty string
        // before lookup.
        WifiInfo wifiInfo = ((WifiManager) VciApp.getInstance().getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        if (wifiInfo != null) {
            strSSID = wifiInfo.getSSID();
            strBSSID = wifiInfo.getBSSID();
        } else {
            strBSSID = null;
            strSSID = null;
        }
        if (strSSID == null) {
            strSSID = "";
        }
        // Strips the quotes the platform puts around the SSID, so "\"Shop\"" becomes Shop before
        // config lookup.
        strSSID = strSSID.replace("\"", "");
        Log.d(TAG, "getAttachedDevice wifi name = " + strSSID + ", bssid = " + strBSSID);
        VciHost config = VciApp.getInstance().getConfig();
        // The SSID counts as a VCI network only when config.storePreference(ssid, null) returns
        // true. A null config also gives null.
        if (config == null || !config.storePreference(strSSID, null)) {
            return null;
        }
        LocalWifiDevice localWifiDevice = new LocalWifiDevice();
        // The IP comes from getPreference and the port from compareVersion, both keyed by the
        // SSID. mac is always null.
        localWifiDevice.setSsid(strSSID).setBssid(strBSSID).setMac(null).setIp(config.getPreference(strSSID, null)).setPort(config.compareVersion(strSSID, null));
        Log.d(TAG, "getAttachedDevice LocalWifiDevice = " + localWifiDevice);
        return localWifiDevice;
    }

    public static boolean isDeviceConnected() {
        // Returns false before start or after stop.
        return instance != null && instance.isDeviceAvailable();
    }

    private boolean registerReceiver() {
        // The connect is scheduled before the receiver is registered. The return value says only
        // whether a known device was found at that moment.
        boolean connected = tryConnectDevice();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Apps can send this custom action to force the attached device to be re-read and a
        // reconnect to be scheduled.
        intentFilter.addAction("refresh_wifi_vci_connection");
        this.context.registerReceiver(this, intentFilter);
        return connected;
    }

    private void onDeviceConnected(LocalWifiDevice localWifiDevice) {
        Log.d(TAG, "\r\n\r\n\r\n&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&   WifiConnectionMonitor onDeviceConnected &&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&\r\n\r\n\r\n");
        // When not yet in mode 32, this call only switches the mode and does not connect.
        // connectWifi runs only when the mode is already 32.
        if (VciApp.getInstance().getCurrentMode() != 32) {
            VciApp.getInstance().switchToMode(32);
        } else {
            VciManager.getInstance().connectWifi(localWifiDevice);
        }
    }

    private void onWifiConnected() {
        LocalWifiDevice now = findAttachedDevice();
        LocalWifiDevice model = this.device;
        this.device = now;
        // Acts only when the device goes from absent to present. Moving between two known networks
        // updates the field without scheduling. A CONNECTED event on an unknown network clears the
        // field without the steps in onWifiDisconnected.
        if (!(isNotNull(model) == isNotNull(this.device))) {
            if (isNotNull(this.device)) {
                Log.e(TAG, "onVciWifiConnected");
                scheduleConnect();
                VciApp.getInstance().setWifiVciConnected(true);
            }
        }
    }

    private void onWifiDisconnected() {
        LocalWifiDevice model = this.device;
        // The device is cleared first so isDeviceConnected reports false. The cleanup runs only
        // when a device was known.
        this.device = null;
        if (model != null) {
            Log.e(TAG, "onVciWifiDisconnect");
            VciApp.getInstance().removeCallbacks(this);
            VciManager.getInstance().disconnect();
            VciApp.getInstance().setWifiVciConnected(false);
        }
    }

    public static boolean start(Context context) {
        // The old receiver is unregistered first. Storing the application context keeps the
        // caller's own context from being held.
        stop();
        instance = new WifiVciMonitor(context.getApplicationContext());
        return instance.registerReceiver();
    }

    private void unregisterReceiver() {
        try {
            // Removes any pending connect, then unregisters. Failures, such as unregistering a
            // receiver that is not registered, are only logged.
            VciApp.getInstance().removeCallbacks(this);
            this.context.unregisterReceiver(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void stop() {
        if (instance != null) {
            instance.unregisterReceiver();
        }
        instance = null;
    }

    private boolean isNotNull(Object obj) {
        return obj != null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.d(TAG, "onReceiver: action = " + action);
        if (action != null) {
            if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                Log.d(TAG, "onReceiver: Wifi state = " + intent.getIntExtra("wifi_state", 0));
            } else if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                // Only CONNECTED and DISCONNECTED act. Intermediate network states are logged and
                // ignored.
                NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra("networkInfo");
                if (networkInfo != null) {
                    Log.d(TAG, "onReceiver: networkInfo -> state = " + networkInfo.getState());
                    switch (networkInfo.getState()) {
                        case CONNECTED:
                            onWifiConnected();
                            return;
                        case DISCONNECTED:
                            onWifiDisconnected();
                            return;
                        default:
                            return;
                    }
                }
            } else if (action.equals("refresh_wifi_vci_connection")) {
                // Unlike network events, this schedules a connect whenever a device is found, even
                // if it is unchanged.
                this.device = findAttachedDevice();
                tryConnectDevice();
            }
        }
    }

    @Override
    public void run() {
        Log.e(TAG, "connect now!");
        // Reads the device at the moment the post fires, not when it was scheduled.
        onDeviceConnected(this.device);
    }
}
