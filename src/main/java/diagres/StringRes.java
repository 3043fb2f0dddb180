package diagres;

import com.welrorel.ancel.mobile.R;

/** The app's string resources under the names the code reads. */
public final class StringRes {
    public static final int deselect_all = R.string.deselect_all;
    public static final int select_all = R.string.select_all;

    private StringRes() {
    }
}
