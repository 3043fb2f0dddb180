package AppR;

import com.welrorel.ancel.mobile.R;

/** The app's style resources under the names the code reads. */
public final class ResStyle {
    public static final int infoDialogTheme = R.style.infoDialogTheme;

    private ResStyle() {
    }
}
