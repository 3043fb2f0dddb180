/*
 * Gives the string ids of the message centre title and of the diagnosis load states: the loading
 * text and an error's title, message and toast.
 */
package app.res2;

import com.welrorel.ancel.mobile.R;

/** The app's resources under the names the code reads. */
public final class StringIds {
    public static final int messageCenterTitle = R.string.messageCenterTitle;
    public static final int errorMessage = R.string.diag_load_error_message;
    public static final int errorTitle = R.string.diag_load_error_title;
    public static final int errorToast = R.string.diag_load_error_toast;
    public static final int loadingText = R.string.diag_loading;

    private StringIds() {
    }
}
