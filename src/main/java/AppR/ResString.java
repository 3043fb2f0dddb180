package AppR;

import com.welrorel.ancel.mobile.R;

/** The app's string resources under the names the code reads. */
public final class ResString {
    public static final int binaryValue = R.string.binaryValue;
    public static final int cancel = R.string.cancel;
    public static final int downloading = R.string.downloading;
    public static final int hexValue = R.string.hexValue;
    public static final int ok = R.string.ok;

    private ResString() {
    }
}
