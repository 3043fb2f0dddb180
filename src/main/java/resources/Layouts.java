/*
 * Each constant copies one R.layout id, so callers inflate these layouts without importing R; the
 * private constructor keeps the class from being instantiated.
 */
package resources;

import com.welrorel.ancel.mobile.R;

/** The app's layout resources under the names the code reads. */
public final class Layouts {
    public static final int fragment_diag = R.layout.fragment_diag;
    public static final int under_button = R.layout.under_button;
    /**
     * Some field names differ from their resource names: dialogBottomSheetList reads
     * dialog_bottom_sheet_list.
     */
    public static final int dialogBottomSheetList = R.layout.dialog_bottom_sheet_list;
    public static final int dialogMessage = R.layout.dialog_message;
    public static final int dialogMessageIcon = R.layout.dialog_message_icon;
    public static final int dialogNotice = R.layout.dialog_notice;

    private Layouts() {
    }
}
