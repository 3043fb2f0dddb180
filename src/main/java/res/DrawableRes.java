package res;

import com.welrorel.ancel.mobile.R;

/** The app's drawable resources under the names the code reads. */
public final class DrawableRes {
    public static final int bg_review_float = R.drawable.bg_review_float;
    public static final int ic_record = R.drawable.ic_record;
    public static final int ic_recording = R.drawable.ic_recording;
    public static final int menuBackground = R.drawable.menuBackground;

    private DrawableRes() {
    }
}
