package resids;

import com.welrorel.ancel.mobile.R;

/** The app's color resources under the names the code reads. */
public final class ColorRes {
    public static final int itemNormal = R.color.itemNormal;
    public static final int itemSelected = R.color.itemSelected;
    public static final int titleBackground = R.color.titleBackground;

    private ColorRes() {
    }
}
