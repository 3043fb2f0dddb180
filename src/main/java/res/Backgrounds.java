package res;

import com.welrorel.ancel.mobile.R;

/** The app's backgrounds under the names the code reads. */
public final class Backgrounds {
    public static final int buttonDisabled = R.drawable.button_disabled;

    private Backgrounds() {
    }
}
