package resids;

import com.welrorel.ancel.mobile.R;

/** The app's string resources under the names the code reads. */
public final class StringIds {
    public static final int networkError = R.string.networkError;
    public static final int networkErrorMessage = R.string.networkErrorMessage;
    public static final int ok = R.string.ok;

    private StringIds() {
    }
}
