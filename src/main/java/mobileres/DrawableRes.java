package mobileres;

import com.welrorel.ancel.mobile.R;

/** The app's drawable resources under the names the code reads. */
public final class DrawableRes {
    public static final int drop_arrow = R.drawable.drop_arrow;

    private DrawableRes() {
    }
}
