package resids;

import com.welrorel.ancel.mobile.R;

/** The app's layout resources under the names the code reads. */
public final class LayoutIds {
    public static final int imageItem = R.layout.imageItem;
    public static final int imageListView = R.layout.imageListView;
    public static final int menuItem = R.layout.menuItem;
    public static final int menuTitleItem = R.layout.menuTitleItem;

    private LayoutIds() {
    }
}
