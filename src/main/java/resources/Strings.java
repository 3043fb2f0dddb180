/*
 * Holds R.string ids as int constants; they are resource ids, not text, so showing one takes a
 * lookup such as Context.getString.
 */
package resources;

import com.welrorel.ancel.mobile.R;

/** The app's string resources under the names the code reads. */
public final class Strings {
    public static final int battery_alarm_major = R.string.battery_alarm_major;
    public static final int battery_alarm_urgent = R.string.battery_alarm_urgent;
    public static final int dialog_ok = R.string.dialog_ok;

    public static final int emailUpdateSuccess = R.string.emailUpdateSuccess;
    public static final int nameUpdateSuccess = R.string.nameUpdateSuccess;
    public static final int cancel = R.string.cancel;
    /**
     * Holds the same id as StringIds.CONFIRM, so both names reach the one string.
     */
    public static final int confirm = R.string.confirm;
    private Strings() {
    }
}
