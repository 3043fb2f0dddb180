/*
 * Error-message string ids under camelCase names over snake_case R entries; for example,
 * errorTimeout reads R.string.error_timeout.
 */
package resources;

import com.welrorel.ancel.mobile.R;

/** The app's resources under the names the code reads. */
public final class ErrorStrings {
    public static final int errorNetwork = R.string.error_network;
    public static final int errorNoCause = R.string.error_no_cause;
    public static final int errorOther = R.string.error_other;
    public static final int errorParse = R.string.error_parse;
    public static final int errorTimeout = R.string.error_timeout;

    private ErrorStrings() {
    }
}
