package app.res;

import com.welrorel.ancel.mobile.R;

/** The app's color resources under the names the code reads. */
public final class ColorRes {
    public static final int highlight = R.color.highlight;

    private ColorRes() {
    }
}
