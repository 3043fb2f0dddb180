package util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.Closeable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Sleep, close and naming helpers of the VCI link layer.
 */
public final class TimeUtil {

    private TimeUtil() {
    }

    /**
     * Sleeps for ms milliseconds; an interrupt ends the sleep early and is kept on the thread, so
     * the caller's interrupt checks still see it.
     */
    public static void sleep(long ms) {
        if (ms <= 0) {
            return;
        }
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static void delay(long ms) {
        sleep(ms);
    }

    /**
     * The date and time of the call, e.g. 2024_05_01_13_07_42, used as a log file name.
     */
    public static String defaultFileName() {
        return new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US).format(new Date());
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * True when the app is built debuggable.
     */
    public static boolean isDebugBuild(Context context) {
        return context != null
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
