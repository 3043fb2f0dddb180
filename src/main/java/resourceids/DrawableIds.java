package resourceids;

import com.welrorel.ancel.mobile.R;

/** The app's drawable resources under the names the code reads. */
public final class DrawableIds {
    public static final int custom_off = R.drawable.custom_off;
    public static final int custom_on = R.drawable.custom_on;
    public static final int review_save = R.drawable.review_save;
    public static final int review_stop = R.drawable.review_stop;

    private DrawableIds() {
    }
}
