package app.res2;

import com.welrorel.ancel.mobile.R;

/** The app's resources under the names the code reads. */
public final class StringIds {
    public static final int messageCenterTitle = R.string.messageCenterTitle;

    private StringIds() {
    }
}
