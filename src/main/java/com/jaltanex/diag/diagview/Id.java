/*
 * Gives the view ids of the diagnosis screens (menus, dtc trees, ecu_info lists, data-stream lists
 * and charts, top toolbar buttons) under the names the code reads. Each field holds the R.id of
 * the same name, except exit_button. A view is found by a constant only if the inflated layout
 * declares that R.id.
 */
package com.jaltanex.diag.diagview;

import com.welrorel.ancel.mobile.R;

/** The app's id resources under the names the code reads. */
public final class Id {
    public static final int action_bar_report = R.id.action_bar_report;
    public static final int area_button = R.id.area_button;
    public static final int btn_chart_compare = R.id.btn_chart_compare;
    public static final int btn_compare_close = R.id.btn_compare_close;
    public static final int btn_show_table = R.id.btn_show_table;
    public static final int car_diag_title = R.id.car_diag_title;
    public static final int compare_text = R.id.compare_text;
    /**
     * The dtc_ ids name the views of a dtc tree: its list, report, group name, code, text and
     * status.
     */
    public static final int dtc_code = R.id.dtc_code;
    public static final int dtc_group_name = R.id.dtc_group_name;
    public static final int dtc_status = R.id.dtc_status;
    public static final int dtc_text = R.id.dtc_text;
    public static final int dtc_tree_list = R.id.dtc_tree_list;
    public static final int dtc_tree_report = R.id.dtc_tree_report;
    public static final int ecu_info_index = R.id.ecu_info_index;
    public static final int ecu_info_list = R.id.ecu_info_list;
    public static final int ecu_info_name = R.id.ecu_info_name;
    public static final int ecu_info_text = R.id.ecu_info_text;
    public static final int ecu_info_unit = R.id.ecu_info_unit;
    public static final int ecu_info_value = R.id.ecu_info_value;
    public static final int edit_button = R.id.edit_button;
    /**
     * exit_button reads head_exit_button, so a layout must declare head_exit_button for a lookup
     * by this constant to find the view.
     */
    public static final int exit_button = R.id.head_exit_button;
    /**
     * The first_ and second_ ids form two parallel sets of id, name and value views, so the views
     * of each set are found separately.
     */
    public static final int first_item_id = R.id.first_item_id;
    public static final int first_item_name = R.id.first_item_name;
    public static final int first_item_value = R.id.first_item_value;
    public static final int instruction_button = R.id.instruction_button;
    public static final int itemButton = R.id.itemButton;
    public static final int item_name = R.id.item_name;
    public static final int item_value = R.id.item_value;
    public static final int line_chart_compare = R.id.line_chart_compare;
    public static final int line_chart_grid = R.id.line_chart_grid;
    public static final int menu_item_icon = R.id.menu_item_icon;
    public static final int menu_item_title = R.id.menu_item_title;
    public static final int menu_list = R.id.menu_list;
    public static final int menu_text_bottom = R.id.menu_text_bottom;
    public static final int menu_text_top = R.id.menu_text_top;
    public static final int operation_button = R.id.operation_button;
    public static final int print_button = R.id.print_button;
    public static final int save_ecu_data_button = R.id.save_ecu_data_button;
    public static final int search_edit_text = R.id.search_edit_text;
    public static final int second_item_id = R.id.second_item_id;
    public static final int second_item_name = R.id.second_item_name;
    public static final int second_item_value = R.id.second_item_value;
    /**
     * streamList and stream_list are two distinct ids, and code reading one will not find a view
     * declared with the other.
     */
    public static final int streamList = R.id.streamList;
    public static final int stream_list = R.id.stream_list;
    public static final int title_scroll_view = R.id.title_scroll_view;
    /**
     * Each top_ id is a separate field. A layout may declare any subset, and lookups of the others
     * then return no view.
     */
    public static final int top_create = R.id.top_create;
    public static final int top_custom = R.id.top_custom;
    public static final int top_excel_save = R.id.top_excel_save;
    public static final int top_feedback = R.id.top_feedback;
    public static final int top_info = R.id.top_info;
    public static final int top_obd_position = R.id.top_obd_position;
    public static final int top_obd_view = R.id.top_obd_view;
    public static final int top_obd_vol_text = R.id.top_obd_vol_text;
    public static final int top_report = R.id.top_report;
    public static final int top_review_save = R.id.top_review_save;
    public static final int top_search = R.id.top_search;

    /**
     * The private constructor means the class only holds constants.
     */
    private Id() {
    }
}
