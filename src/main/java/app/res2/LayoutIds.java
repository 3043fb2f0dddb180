/*
 * Gives the layout ids that screens, dialogs and list items inflate, under the names the code
 * reads. Most constants carry the same name as their R.layout field, but several do not: a screen
 * reading one of those inflates the layout in the R.layout field, whatever the constant says.
 * Editing a layout file therefore changes every constant that points at it.
 */
package app.res2;

import com.welrorel.ancel.mobile.R;

/** The app's layout resources under the names the code reads. */
public final class LayoutIds {
    public static final int activity_detect = R.layout.activity_detect;
    public static final int activity_dpf = R.layout.activity_dpf;
    public static final int activity_dpf_regen = R.layout.activity_dpf_regen;
    public static final int activity_message_detail = R.layout.activity_message_detail;
    public static final int activity_send_feedback = R.layout.activity_send_feedback;
    public static final int activity_unit_setting = R.layout.activity_unit_setting;
    public static final int activity_user_information = R.layout.activity_user_information;
    /**
     * Here and on several lines below, the name and the layout differ: clear_code_tips gives
     * single_text_base, dpf_reset_conditions gives main_page and system_scan_conditions gives
     * progress_list. Check the R.layout field, not the constant name, before editing a layout.
     */
    public static final int dialog_fragment_choose_idle_time = R.layout.picker_dialog_base;
    public static final int dialog_fragment_clear_code_tips = R.layout.single_text_base;
    public static final int dialog_fragment_custom_idle_time = R.layout.dialog_fragment_custom_idle_time;
    public static final int dialog_fragment_custom_speed_limit = R.layout.dialog_fragment_custom_speed_limit;
    public static final int dialog_fragment_dpf_regen_conditions = R.layout.dialog_fragment_dpf_regen_conditions;
    public static final int dialog_fragment_dpf_regen_failed = R.layout.dialog_fragment_dpf_regen_failed;
    public static final int dialog_fragment_dpf_reset_conditions = R.layout.main_page;
    public static final int dialog_fragment_select_speed = R.layout.dialog_fragment_select_speed;
    public static final int dialog_fragment_select_speed_unit = R.layout.dialog_fragment_select_speed_unit;
    public static final int dialog_fragment_set_idle_time = R.layout.dialog_fragment_set_idle_time;
    public static final int dialog_fragment_system_scan_conditions = R.layout.progress_list;
    /**
     * fragment_add_device inflates diagnostic_list. Below, fragment_inspection_record,
     * fragment_release_idle_speed_limit, fragment_release_idle_speed_record, fragment_speed_limit
     * and fragment_system_scan_fault_code likewise give bottom_information, bonded_device_item,
     * recycler, release_stl_base and frame_button_recycler.
     */
    public static final int fragment_add_device = R.layout.diagnostic_list;
    public static final int fragment_connect_device = R.layout.fragment_connect_device;
    /**
     * app.res2.Layouts also has a fragment_device field, and both hold the same id.
     */
    public static final int fragment_device = R.layout.fragment_device;
    public static final int fragment_dpf_regen_data_stream = R.layout.fragment_dpf_regen_data_stream;
    public static final int fragment_dpf_regen_record = R.layout.fragment_dpf_regen_record;
    public static final int fragment_dpf_step = R.layout.fragment_dpf_step;
    public static final int fragment_engine_speed_limit = R.layout.fragment_engine_speed_limit;
    public static final int fragment_firmware_upgrade = R.layout.fragment_firmware_upgrade;
    public static final int fragment_inspection_record = R.layout.bottom_information;
    public static final int fragment_personal_center = R.layout.fragment_personal_center;
    public static final int fragment_pre_check = R.layout.fragment_pre_check;
    public static final int fragment_release_idle_speed_limit = R.layout.bonded_device_item;
    public static final int fragment_release_idle_speed_record = R.layout.recycler;
    public static final int fragment_set_idle_time = R.layout.fragment_set_idle_time;
    public static final int fragment_set_max_accelerator_speed = R.layout.fragment_set_max_accelerator_speed;
    public static final int fragment_speed_limit = R.layout.release_stl_base;
    public static final int fragment_system_scan_fault_code = R.layout.frame_button_recycler;
    /**
     * The camelCase constants here and below (frameToolbar, simpleList, tabPager, toolbarContent,
     * underButton) each give the layout of the matching snake_case file.
     */
    public static final int frameToolbar = R.layout.frame_toolbar;
    public static final int include_connected_device_info = R.layout.include_connected_device_info;
    public static final int input_dialog = R.layout.input_dialog;
    public static final int item_dpf_info = R.layout.item_dpf_info;
    public static final int main_bottom_nav = R.layout.main_bottom_nav;
    public static final int simpleList = R.layout.simple_list;
    public static final int tabPager = R.layout.tab_pager;
    public static final int toolbarContent = R.layout.toolbar_content;
    public static final int toolbar_refresh_list = R.layout.toolbar_refresh_list;
    public static final int underButton = R.layout.under_button;

    /**
     * The private constructor keeps the class a holder of constants.
     */
    private LayoutIds() {
    }
}
