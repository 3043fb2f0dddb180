package diag;

import android.content.Context;
import android.content.SharedPreferences;

import app.vci.device.DeviceProfile;

import com.welrorel.vcilink.vcimanager.Transport;
import com.welrorel.vcilink.vcimanager.VciDefaults;
import com.welrorel.vcilink.vcimanager.VciHost;
import com.welrorel.vcilink.vcimanager.VciInfo;

/**
 * The app's VciHost, handed to VciApp.init by DeviceHelper.connectVci.
 * <p>
 * A VCI on Wi-Fi is found by WifiVciMonitor through three host calls: storePreference(ssid, null)
 * tells whether the joined network is a VCI's, getPreference(ssid, null) gives the VCI's host and
 * compareVersion(ssid, null) its TCP port. They answer from the settings "vci_wifi" (keys "host",
 * "port" and, optionally, "ssid": when it is set, only that network counts). With no host set,
 * no network is a VCI's.
 */
public class DiagCallback implements VciHost {
    public static final String WIFI_SETTINGS = "vci_wifi";
    public static final String KEY_HOST = "host";
    public static final String KEY_PORT = "port";
    public static final String KEY_SSID = "ssid";

    private final Context context;

    public DiagCallback(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private SharedPreferences wifiSettings() {
        return context.getSharedPreferences(WIFI_SETTINGS, Context.MODE_PRIVATE);
    }

    @Override
    public String getAppId() {
        return context.getPackageName();
    }

    @Override
    public int getVersionCode() {
        try {
            return (int) context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * No base path: VCI firmware without a file of its own is read from the app's assets.
     */
    @Override
    public String getBasePath() {
        return null;
    }

    /**
     * The action of the link state broadcasts.
     */
    @Override
    public String getDeviceName() {
        return context.getPackageName() + ".VCI_LINK";
    }

    /**
     * The host of the VCI on the Wi-Fi network ssid, or defVal.
     */
    @Override
    public String getPreference(String ssid, String defVal) {
        String host = wifiSettings().getString(KEY_HOST, null);
        return host == null || host.isEmpty() ? defVal : host;
    }

    /**
     * Whether the Wi-Fi network key is a VCI's (WifiVciMonitor passes a null value).
     */
    @Override
    public boolean storePreference(String key, String value) {
        SharedPreferences settings = wifiSettings();
        String host = settings.getString(KEY_HOST, null);
        String ssid = settings.getString(KEY_SSID, null);
        return host != null && !host.isEmpty() && (ssid == null || ssid.isEmpty() || ssid.equals(key));
    }

    /**
     * The TCP port of the VCI on the Wi-Fi network v1.
     */
    @Override
    public int compareVersion(String v1, String v2) {
        return wifiSettings().getInt(KEY_PORT, 0);
    }

    @Override
    public boolean isDebugMode() {
        return VciDefaults.isSimulated(this);
    }

    @Override
    public boolean isEnabled() {
        return VciDefaults.isConnectable(this);
    }

    @Override
    public boolean isBluetoothEnabled() {
        return true;
    }

    @Override
    public boolean isUsbEnabled() {
        return false;
    }

    @Override
    public boolean supportsFeature(int featureId) {
        return VciDefaults.isFeatureEnabled(this, featureId);
    }

    @Override
    public String getLocalizedText(String suffixId, String fallback) {
        return VciDefaults.getDisplayText(this, suffixId, fallback);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends VciInfo> Class<T>[] getVciClassesGeneric() {
        return VciDefaults.getVciClasses(this);
    }

    @Override
    public boolean verifyPacket(Transport session, byte[] data) {
        return VciDefaults.validateResponse(this, session, data);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends VciInfo> Class<T>[] getPluginClassesGeneric() {
        return VciDefaults.getPluginClasses(this);
    }

    @Override
    public DeviceProfile findPluginInfo(String brandModel) {
        return VciDefaults.findPlugin(this, brandModel);
    }

    @Override
    public int getRetryDelay(int baseDelayMs) {
        return baseDelayMs;
    }

    @Override
    public int getMaxRetries() {
        return getRetryCount(0);
    }

    @Override
    public boolean isOffline() {
        return !VciDefaults.isOnline(this);
    }

    @Override
    public int getRetryCount(int linkMode) {
        return 3;
    }

    @Override
    public int getMaxMtuSize() {
        return 512;
    }

    @Override
    public int getPacketSize() {
        return 1200;
    }

    @Override
    public boolean handleFrame(Transport link, byte[] frame) {
        return false;
    }

    @Override
    public boolean isPduEnabled() {
        return false;
    }

    @Override
    public boolean isPumpEnabled() {
        return false;
    }

    @Override
    public boolean isDeviceCheckEnabled() {
        return false;
    }

    @Override
    public DeviceProfile findProfile(String typeName) {
        return null;
    }

    @Override
    public String findTypeName(String deviceName, String address) {
        return null;
    }

    @Override
    public String getUsbPermissionAction() {
        return context.getPackageName() + ".USB_PERMISSION";
    }
}
