/*
 * Every call opens the private preferences file vci_device_prefs, apart from SettingsStore's
 * vci_link_settings, so one key name can hold different values in each.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The remembered Bluetooth and BLE devices of the VCI manager.
 */
public final class PrefsUtil {
    private static final String NAME = "vci_device_prefs";

    private PrefsUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defValue) {
        // Gives defValue when the key is absent; a key stored with another type throws
        // ClassCastException.
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        // apply updates the in-memory value at once and writes to disk later, returning no success
        // result.
        prefs(context).edit().putInt(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
