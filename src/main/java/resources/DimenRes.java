package resources;

import com.welrorel.ancel.mobile.R;

/** The app's dimen resources under the names the code reads. */
public final class DimenRes {
    public static final int underButtonHeight = R.dimen.underButtonHeight;
    public static final int underButtonMinWidth = R.dimen.underButtonMinWidth;

    private DimenRes() {
    }
}
