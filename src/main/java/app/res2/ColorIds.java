package app.res2;

import com.welrorel.ancel.mobile.R;

/** The app's resources under the names the code reads. */
public final class ColorIds {
    public static final int refreshColor = R.color.refreshColor;

    private ColorIds() {
    }
}
