package resources;

import com.welrorel.ancel.mobile.R;

/** The app's id resources under the names the code reads. */
public final class IdRes {
    public static final int underButton = R.id.underButton;

    private IdRes() {
    }
}
