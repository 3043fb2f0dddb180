/*
 * String ids for the res package. cancel, recording_saved and recording_started resolve to the
 * same R.string entries as the fields of the same name in res.ResString.
 */
package res;

import com.welrorel.ancel.mobile.R;

/** The app's string resources under the names the code reads. */
public final class StringRes {
    public static final int binaryInputTitle = R.string.binaryInputTitle;
    public static final int cancel = R.string.cancel;
    /**
     * confirmButton and ok are R entries distinct from confirm and okButton in res.ResString, so
     * the two sets can hold different text.
     */
    public static final int confirmButton = R.string.confirmButton;
    public static final int hexInputTitle = R.string.hexInputTitle;
    public static final int name_label = R.string.name_label;
    public static final int networkErrorMessage = R.string.networkErrorMessage;
    public static final int networkErrorTitle = R.string.networkErrorTitle;
    public static final int ok = R.string.ok;
    public static final int option_hint = R.string.option_hint;
    public static final int record_name_title = R.string.record_name_title;
    public static final int recording_saved = R.string.recording_saved;
    public static final int recording_started = R.string.recording_started;
    public static final int value_label = R.string.value_label;

    private StringRes() {
    }
}
