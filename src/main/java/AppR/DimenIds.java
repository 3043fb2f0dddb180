package AppR;

import com.welrorel.ancel.mobile.R;

/** The app's dimen resources under the names the code reads. */
public final class DimenIds {
    public static final int buttonHeight = R.dimen.buttonHeight;
    public static final int buttonMarginRight = R.dimen.buttonMarginRight;
    public static final int buttonMaxWidth = R.dimen.buttonMaxWidth;
    public static final int buttonMinWidth = R.dimen.buttonMinWidth;
    public static final int buttonTextSize = R.dimen.buttonTextSize;

    private DimenIds() {
    }
}
