package resources;

import com.welrorel.ancel.mobile.R;

/** The app's raw resources under the names the code reads. */
public final class Raws {
    public static final int battery_alarm = R.raw.battery_alarm;

    private Raws() {
    }
}
