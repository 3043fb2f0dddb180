package resids;

import com.welrorel.ancel.mobile.R;

/** The app's string resources under the names the code reads. */
public final class StringRes {
    public static final int deselectAll = R.string.deselectAll;
    public static final int record = R.string.record;
    public static final int selectAll = R.string.selectAll;

    private StringRes() {
    }
}
