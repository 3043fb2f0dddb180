package app.res;

import com.welrorel.ancel.mobile.R;

/** The app's id resources under the names the code reads. */
public final class IdRes {
    public static final int text = R.id.text;

    private IdRes() {
    }
}
