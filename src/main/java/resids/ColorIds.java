package resids;

import com.welrorel.ancel.mobile.R;

/** The app's color resources under the names the code reads. */
public final class ColorIds {
    public static final int titleBackground = R.color.titleBackground;

    private ColorIds() {
    }
}
