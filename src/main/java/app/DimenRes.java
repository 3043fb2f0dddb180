package app;

import com.welrorel.ancel.mobile.R;

/** The app's dimen resources under the names the code reads. */
public final class DimenRes {
    public static final int menuTextSize = R.dimen.menuTextSize;

    private DimenRes() {
    }
}
