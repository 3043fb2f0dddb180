package resids;

import com.welrorel.ancel.mobile.R;

/** The app's drawable resources under the names the code reads. */
public final class DrawableIds {
    public static final int arrowDown = R.drawable.arrowDown;
    public static final int arrowRight = R.drawable.arrowRight;
    public static final int buttonBackground = R.drawable.buttonBackground;
    public static final int menuBackground = R.drawable.menuBackground;

    private DrawableIds() {
    }
}
