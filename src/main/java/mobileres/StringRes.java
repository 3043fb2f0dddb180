package mobileres;

import com.welrorel.ancel.mobile.R;

/** The app's string resources under the names the code reads. */
public final class StringRes {
    public static final int name_title = R.string.name_title;
    public static final int value_title = R.string.value_title;

    private StringRes() {
    }
}
