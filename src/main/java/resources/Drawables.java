package resources;

import com.welrorel.ancel.mobile.R;

/** The app's resources under the names the code reads. */
public final class Drawables {
    public static final int icError = R.drawable.ic_dialog_error;
    public static final int icInfo = R.drawable.ic_dialog_info;
    public static final int icSuccess = R.drawable.ic_dialog_success;
    public static final int icWarning = R.drawable.ic_dialog_warning;

    private Drawables() {
    }
}
