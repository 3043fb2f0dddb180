/*
 * String ids in alphabetical order, each named after its R.string entry. cancel and ok resolve to
 * the same R.string.cancel and R.string.ok that the res and resids holders read.
 */
package resourceids;

import com.welrorel.ancel.mobile.R;

/** The app's string resources under the names the code reads. */
public final class ResString {
    public static final int cancel = R.string.cancel;
    /**
     * compare and compare_data are two separate strings, as are stop_compare and
     * select_compare_items; sharing a word in their names does not link them.
     */
    public static final int compare = R.string.compare;
    public static final int compare_data = R.string.compare_data;
    public static final int delete = R.string.delete;
    public static final int input_name = R.string.input_name;
    public static final int line_chart = R.string.line_chart;
    public static final int ok = R.string.ok;
    public static final int playback_saved = R.string.playback_saved;
    public static final int playback_start = R.string.playback_start;
    public static final int save = R.string.save;
    public static final int saving = R.string.saving;
    public static final int select_compare_items = R.string.select_compare_items;
    public static final int standard_range = R.string.standard_range;
    public static final int stop_compare = R.string.stop_compare;

    private ResString() {
    }
}
