package app;

import com.welrorel.ancel.mobile.R;

/** The app's string resources under the names the code reads. */
public final class ResString {
    public static final int cancel = R.string.cancel;
    public static final int confirm = R.string.confirm;
    public static final int deselectAll = R.string.deselectAll;
    public static final int selectAll = R.string.selectAll;

    private ResString() {
    }
}
