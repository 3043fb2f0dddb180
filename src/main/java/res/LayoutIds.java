/*
 * Layout resource ids: three literal values in reassignable statics, then final constants copied
 * from R.layout so callers can refer to layouts through this class.
 */
package res;

import com.welrorel.ancel.mobile.R;

public final class LayoutIds {
    /**
     * Non-final and not linked to R, so any code can overwrite them at runtime and every later
     * reader sees the new value.
     */
    public static int LAYOUT_0 = 2131493081;
    public static int LAYOUT_1 = 2131493199;
    public static int LAYOUT_2 = 2131493200;
    public static final int buttonLayout = R.layout.buttonLayout;
    public static final int dataItemLayout = R.layout.dataItemLayout;
    public static final int detailRowLayout = R.layout.detailRowLayout;
    public static final int editRowLayout = R.layout.editRowLayout;
    public static final int menuHeaderLayout = R.layout.menuHeaderLayout;
    public static final int menuItemLayout = R.layout.menuItemLayout;
    public static final int spinnerRowLayout = R.layout.spinnerRowLayout;
    public static final int system_top_info = R.layout.system_top_info;
    public static final int system_top_item = R.layout.system_top_item;
    public static final int textRowLayout = R.layout.textRowLayout;
    public static final int ui_data_stream = R.layout.ui_data_stream;
    /**
     * From here several field names do not match the layouts they hold: bonded_device_list is
     * activity_detect, device_list_activity is activity_dpf and simple_constraint is
     * activity_unit_setting, so trace a layout by the right-hand side.
     */
    public static final int bonded_device_list = R.layout.activity_detect;
    public static final int device_list_activity = R.layout.activity_dpf;
    public static final int feedback = R.layout.activity_send_feedback;
    public static final int frame_root = R.layout.frame_root;
    public static final int include_connected_device_info = R.layout.include_connected_device_info;
    public static final int personalCenter = R.layout.fragment_personal_center;
    public static final int simple_constraint = R.layout.activity_unit_setting;
    public static final int dialog_loading = R.layout.dialog_loading;
    public static final int layout_general_toolbar = R.layout.layout_general_toolbar;
    public static final int dialogDeactivateAccount = R.layout.dialog_deactivate_account;
}
