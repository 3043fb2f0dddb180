package res;

import com.welrorel.ancel.mobile.R;

/** The app's style resources under the names the code reads. */
public final class StyleRes {
    public static final int bottom_dialog = R.style.bottom_dialog;
    public static final int labelTextStyle = R.style.labelTextStyle;

    private StyleRes() {
    }
}
