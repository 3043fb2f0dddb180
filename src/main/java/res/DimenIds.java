package res;

import com.welrorel.ancel.mobile.R;

/** The app's resources under the names the code reads. */
public final class DimenIds {
    public static final int deleteIconMargin = R.dimen.delete_icon_margin;
    public static final int underButtonHeight = R.dimen.under_button_height;

    private DimenIds() {
    }
}
