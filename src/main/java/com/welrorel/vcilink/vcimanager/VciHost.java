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
}
