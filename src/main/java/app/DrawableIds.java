package app;

import com.welrorel.ancel.mobile.R;

/** The app's drawable resources under the names the code reads. */
public final class DrawableIds {
    public static final int infoBackground = R.drawable.infoBackground;
    public static final int itemSelector = R.drawable.itemSelector;

    private DrawableIds() {
    }
}
