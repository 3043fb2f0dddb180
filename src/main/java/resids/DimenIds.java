/*
 * Dimen ids for button sizing, image corner radius and info text. buttonMargin reads the same
 * R.dimen.buttonMargin as res.DimenRes.buttonMargin.
 */
package resids;

import com.welrorel.ancel.mobile.R;

/** The app's dimen resources under the names the code reads. */
public final class DimenIds {
    public static final int buttonHeight = R.dimen.buttonHeight;
    public static final int buttonMargin = R.dimen.buttonMargin;
    public static final int buttonMaxWidth = R.dimen.buttonMaxWidth;
    public static final int buttonMinWidth = R.dimen.buttonMinWidth;
    public static final int buttonTextSize = R.dimen.buttonTextSize;
    public static final int imageRadius = R.dimen.imageRadius;
    public static final int infoTextSize = R.dimen.infoTextSize;

    private DimenIds() {
    }
}
