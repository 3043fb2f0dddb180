package AppR;

import com.welrorel.ancel.mobile.R;

/** The app's color resources under the names the code reads. */
public final class ResColor {
    public static final int divider = R.color.divider;
    public static final int system_default = R.color.system_default;
    public static final int system_error = R.color.system_error;
    public static final int system_ok = R.color.system_ok;
    public static final int system_warning = R.color.system_warning;

    private ResColor() {
    }
}
