/*
 * Holds view id constants under snake_case names. Four of them point at camelCase ids in R, so
 * confirm_button reads R.id.confirmButton; search the layouts by the R name, not the field name.
 */
package mobileres;

import com.welrorel.ancel.mobile.R;

/** The app's id resources under the names the code reads. */
public final class IdRes {
    public static final int confirm_button = R.id.confirmButton;
    public static final int diag_list = R.id.diag_list;
    public static final int exit_button = R.id.exitButton;
    public static final int history_toggle = R.id.historyToggle;
    public static final int read_vin_button = R.id.readVinButton;
    public static final int vin_edit = R.id.vin_edit;
    public static final int vin_info_text = R.id.vin_info_text;
    public static final int vin_list = R.id.vin_list;

    private IdRes() {
    }
}
