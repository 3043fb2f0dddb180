package com.welrorel.vcilink.vcimanager;

import android.content.Context;

import app.vci.device.DeviceProfile;

/**
 * Services the embedding app provides to the VCI manager. VciDefaults holds fixed fallback values
 * for many of these queries.
 */
public interface VciHost {
    String getAppId();
    int getVersionCode();
    Context getContext();

    String getBasePath();
    String getDeviceName();
    String getPreference(String key, String defVal);
    boolean storePreference(String key, String value);

    boolean isDebugMode();
    boolean isEnabled();
    boolean isBluetoothEnabled();
    boolean isUsbEnabled();

    boolean supportsFeature(int featureId);
    String getLocalizedText(String suffixId, String fallback);

    @SuppressWarnings("unchecked")
    <T extends VciInfo> Class<T>[] getVciClassesGeneric();

    boolean verifyPacket(Transport session, byte[] data);

    @SuppressWarnings("unchecked")
    <T extends VciInfo> Class<T>[] getPluginClassesGeneric();
    DeviceProfile findPluginInfo(String brandModel);

    int getRetryDelay(int baseDelayMs);

    int getMaxRetries();

    int compareVersion(String v1, String v2);

    boolean isOffline();

    /** Reconnect attempts for a link mode; 0 or less means no limit. */
    int getRetryCount(int linkMode);

    /** Largest BLE MTU the host allows. */
    int getMaxMtuSize();

    /** Time in ms a link waits beyond a read timeout. */
    int getPacketSize();

    /** True when the host consumed the received frame, so it is not queued for reading. */
    boolean handleFrame(Transport link, byte[] frame);

    boolean isPduEnabled();

    boolean isPumpEnabled();

    /** True when classic Bluetooth checks the device before connecting. */
    boolean isDeviceCheckEnabled();

    /** A host-registered BLE profile for the type name, or null for the built-in ones. */
    DeviceProfile findProfile(String typeName);

    /** The BLE profile type name of a device, or null to choose by its name. */
    String findTypeName(String deviceName, String address);

    String getUsbPermissionAction();
}
