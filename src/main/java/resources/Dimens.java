package resources;

import com.welrorel.ancel.mobile.R;

/** The app's dimen resources under the names the code reads. */
public final class Dimens {
    public static final int under_button_height = R.dimen.under_button_height;
    public static final int under_button_margin = R.dimen.under_button_margin;
    public static final int under_button_min_width = R.dimen.under_button_min_width;
    public static final int under_button_text_size = R.dimen.under_button_text_size;

    private Dimens() {
    }
}
