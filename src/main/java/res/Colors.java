package res;

import com.welrorel.ancel.mobile.R;

/** The app's resources under the names the code reads. */
public final class Colors {
    public static final int webBackground = R.color.webBackground;

    private Colors() {
    }
}
