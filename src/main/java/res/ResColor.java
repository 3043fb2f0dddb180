package res;

import com.welrorel.ancel.mobile.R;

/** The app's color resources under the names the code reads. */
public final class ResColor {
    public static final int buttonPressed = R.color.buttonPressed;
    public static final int divider = R.color.divider;

    private ResColor() {
    }
}
