/*
 * Republishes the app's layout resource ids as constants of a class with no instances; each equals
 * the R.layout field of the same name and is what a caller passes to LayoutInflater.inflate or
 * setContentView.
 */
package AppR;

import com.welrorel.ancel.mobile.R;

/** The app's layout resources under the names the code reads. */
public final class LayoutIds {
    /**
     * A layout missing from R.layout stops this class from compiling, so each name here has to
     * match a layout resource.
     */
    public static final int item_system_top_info = R.layout.item_system_top_info;
    public static final int layoutDiagListMenu = R.layout.layoutDiagListMenu;
    public static final int layoutGuiDiagInfo = R.layout.layoutGuiDiagInfo;
    public static final int lengthCodingView = R.layout.lengthCodingView;
    public static final int spinnerItem = R.layout.spinnerItem;

    private LayoutIds() {
    }
    /**
     * Declared after the private constructor, these are still static finals set at class load;
     * none depends on another, so their order has no effect.
     */
    public static final int actButtonItem = R.layout.actButtonItem;
    public static final int actStreamLayout = R.layout.actStreamLayout;
    public static final int datastream_popup = R.layout.datastream_popup;
    public static final int dialog_file_select = R.layout.dialog_file_select;
    public static final int item_file_select = R.layout.item_file_select;
    public static final int item_stream_chart = R.layout.item_stream_chart;
    public static final int item_stream_dashboard = R.layout.item_stream_dashboard;
    public static final int item_stream_line_chart = R.layout.item_stream_line_chart;
    public static final int item_stream_select = R.layout.item_stream_select;
    public static final int item_stream_state = R.layout.item_stream_state;
    public static final int item_stream_text = R.layout.item_stream_text;
    public static final int readinessInfoDialog = R.layout.readinessInfoDialog;
    public static final int readinessLayout = R.layout.readinessLayout;
    public static final int reviewFloatLayout = R.layout.reviewFloatLayout;
    public static final int tableButton = R.layout.tableButton;
}
