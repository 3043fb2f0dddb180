package diagres;

import com.welrorel.ancel.mobile.R;

/** The app's id resources under the names the code reads. */
public final class IdRes {
    public static final int item_position = R.id.item_position;

    private IdRes() {
    }
}
