/*
 * Link settings live in the private preferences file vci_link_settings; the auto-switch flag has
 * its key fixed here, while link-mode keys come from the caller.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Link settings of the VCI manager (the last link mode, automatic Bluetooth switching).
 */
public final class SettingsStore {
    private static final String NAME = "vci_link_settings";

    private SettingsStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static boolean isAutoSwitch(Context context) {
        // False until setAutoSwitch has stored a value.
        return prefs(context).getBoolean("autoSwitch", false);
    }

    public static void setAutoSwitch(Context context, boolean enable) {
        // Written with apply, so the disk write happens after the call returns.
        prefs(context).edit().putBoolean("autoSwitch", enable).apply();
    }
}
