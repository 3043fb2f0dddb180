/*
 * Field names are camelCase while most R entries are snake_case, so valueOutOfRange reads
 * R.string.value_out_of_range. aboutVersion and deleteMessage keep their R names unchanged.
 */
package res;

import com.welrorel.ancel.mobile.R;

/** The app's resources under the names the code reads. */
public final class Strings {
    public static final int aboutVersion = R.string.aboutVersion;
    public static final int deleteMessage = R.string.deleteMessage;
    public static final int valueOutOfRange = R.string.value_out_of_range;
    public static final int speedRangeHint = R.string.speed_range_hint;
    public static final int timeRangeHint = R.string.time_range_hint;
    public static final int acceleratorRangeHint = R.string.accelerator_range_hint;
    /**
     * unitKmh and unitMph are two separate strings; the caller chooses one, and nothing here links
     * them.
     */
    public static final int unitKmh = R.string.unit_kmh;
    public static final int unitMph = R.string.unit_mph;
    public static final int generalCheckTitle = R.string.general_check_title;
    public static final int accelerateCheckTitle = R.string.accelerate_check_title;
    public static final int conditionNotMet = R.string.condition_not_met;
    public static final int noData = R.string.no_data;
    public static final int deviceNotConnected = R.string.device_not_connected;
    /**
     * confirm reads the same R.string.confirm as res.ResString.confirm.
     */
    public static final int confirm = R.string.confirm;

    private Strings() {
    }
}
