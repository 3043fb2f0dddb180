/*
 * String ids for the res package, in alphabetical order. cancel, recording_saved and
 * recording_started also appear in res.StringRes with the same R entries, so editing one of those
 * strings changes the text shown through both classes.
 */
package res;

import com.welrorel.ancel.mobile.R;

/** The app's string resources under the names the code reads. */
public final class ResString {
    /**
     * Each value is an id, not text; the text is looked up at run time, for example through
     * Context.getString, in the current locale.
     */
    public static final int cancel = R.string.cancel;
    public static final int confirm = R.string.confirm;
    public static final int dtc_report_title = R.string.dtc_report_title;
    public static final int editValue = R.string.editValue;
    public static final int errorMessage = R.string.errorMessage;
    public static final int errorTitle = R.string.errorTitle;
    public static final int exit_playback = R.string.exit_playback;
    public static final int last = R.string.last;
    public static final int next = R.string.next;
    public static final int okButton = R.string.okButton;
    public static final int playback = R.string.playback;
    public static final int progress_wait = R.string.progress_wait;
    public static final int reading_dtc_progress = R.string.reading_dtc_progress;
    public static final int recording_saved = R.string.recording_saved;
    public static final int recording_started = R.string.recording_started;
    /**
     * The four result_ ids are separate strings; nothing in this class ties them to the outcome
     * values they are shown for.
     */
    public static final int result_failed = R.string.result_failed;
    public static final int result_has_dtc = R.string.result_has_dtc;
    public static final int result_no_dtc = R.string.result_no_dtc;
    public static final int result_unavailable = R.string.result_unavailable;
    public static final int save_playback = R.string.save_playback;
    public static final int scanning_progress = R.string.scanning_progress;
    public static final int start = R.string.start;
    /**
     * The three status_ strings are likewise independent entries with no link to any state value
     * here.
     */
    public static final int status_done = R.string.status_done;
    public static final int status_pending = R.string.status_pending;
    public static final int status_scanning = R.string.status_scanning;

    private ResString() {
    }
}
