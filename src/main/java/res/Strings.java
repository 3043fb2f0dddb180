package res;

import com.welrorel.ancel.mobile.R;

/** The app's resources under the names the code reads. */
public final class Strings {
    public static final int aboutVersion = R.string.aboutVersion;
    public static final int deleteMessage = R.string.deleteMessage;

    private Strings() {
    }
}
