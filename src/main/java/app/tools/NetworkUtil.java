/*
 * Wraps ConnectivityManager lookups, version parsing and an interrupt-aware sleep in static
 * helpers.
 */
package app.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import version.VersionParser;

/**
 * Network state, version names and a plain sleep for the package loader.
 */
public final class NetworkUtil {
    private NetworkUtil() {
    }

    /**
     * Returns null when the context is null, the service is missing or there is no active network,
     * so both checks below answer false instead of throwing.
     */
    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isAvailable();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * "V10.25" gives 10.25; see VersionParser.
     */
    public static float getVersionFloat(String verName) {
        return VersionParser.parseFloat(null, verName);
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that Thread.sleep cleared, so callers can still see the
            // interrupt; the sleep then ends early.
            Thread.currentThread().interrupt();
        }
    }
}
