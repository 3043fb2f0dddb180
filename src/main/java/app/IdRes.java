package app;

import com.welrorel.ancel.mobile.R;

/** The app's id resources under the names the code reads. */
public final class IdRes {
    public static final int menuItemButton = R.id.menuItemButton;

    private IdRes() {
    }
}
