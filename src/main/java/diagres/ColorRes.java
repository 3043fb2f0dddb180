package diagres;

import com.welrorel.ancel.mobile.R;

/** The app's color resources under the names the code reads. */
public final class ColorRes {
    public static final int selected_item_background = R.color.selected_item_background;

    private ColorRes() {
    }
}
