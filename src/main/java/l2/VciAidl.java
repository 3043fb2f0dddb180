package l2;

import android.util.Log;

/**
 * Log of the engine's helper classes.
 */
public final class VciAidl {

    private VciAidl() {
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    /**
     * withTrace adds the caller's stack to the entry.
     */
    public static void error(String tag, String msg, boolean withTrace) {
        if (withTrace) {
            Log.e(tag, msg, new Throwable());
        } else {
            Log.e(tag, msg);
        }
    }
}
