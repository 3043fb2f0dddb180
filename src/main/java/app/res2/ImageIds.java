package app.res2;

import com.welrorel.ancel.mobile.R;

/** The app's resources under the names the code reads. */
public final class ImageIds {
    public static final int toolbarIcon = R.drawable.ui_toolbar_icon;

    private ImageIds() {
    }
}
