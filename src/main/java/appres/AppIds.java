/*
 * Gives the view ids of the data-stream screen, its buttons and its rows under the names the code
 * reads. Each field holds the same int as its R.id namesake.
 */
package appres;

import com.welrorel.ancel.mobile.R;

/** The app's id resources under the names the code reads. */
public final class AppIds {
    public static final int bt_chart = R.id.bt_chart;
    public static final int bt_save = R.id.bt_save;
    public static final int bt_select_all = R.id.bt_select_all;
    public static final int bt_show_data_list = R.id.bt_show_data_list;
    public static final int bt_top = R.id.bt_top;
    public static final int data_stream_recycler_view = R.id.data_stream_recycler_view;
    public static final int data_stream_select_chart_view_control_layout = R.id.data_stream_select_chart_view_control_layout;
    public static final int data_stream_select_chart_view_grid_view = R.id.data_stream_select_chart_view_grid_view;
    public static final int data_stream_select_list_view_control_layout = R.id.data_stream_select_list_view_control_layout;
    /**
     * A layout that is inflated must also declare each of these ids, or a lookup by it finds no
     * view.
     */
    public static final int row_layout = R.id.row_layout;
    public static final int tv_index = R.id.tv_index;
    public static final int tv_name = R.id.tv_name;
    public static final int tv_unit = R.id.tv_unit;
    public static final int tv_value = R.id.tv_value;

    private AppIds() {
    }
}
