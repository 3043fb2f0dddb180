/*
 * Layout ids for the res package, each field named exactly after its R.layout entry. Because of
 * that the names mix snake_case and camelCase, just as the R entries do.
 */
package res;

import com.welrorel.ancel.mobile.R;

/** The app's layout resources under the names the code reads. */
public final class LayoutRes {
    /**
     * R.layout.diag_list is a layout and is a different resource from the view id R.id.diag_list
     * read by mobileres.IdRes, even though the two share a name.
     */
    public static final int diag_list = R.layout.diag_list;
    public static final int dialog_stream_select = R.layout.dialog_stream_select;
    public static final int dtc_info_item = R.layout.dtc_info_item;
    public static final int dtc_info_view = R.layout.dtc_info_view;
    public static final int headerItem = R.layout.headerItem;
    public static final int item_stream_value = R.layout.item_stream_value;
    public static final int menuItem = R.layout.menuItem;
    public static final int menuListItem = R.layout.menuListItem;
    public static final int mobileListMenu = R.layout.mobileListMenu;
    public static final int mobileListMenuItem = R.layout.mobileListMenuItem;
    public static final int mobileLongCoding = R.layout.mobileLongCoding;
    public static final int mobileVwStream = R.layout.mobileVwStream;
    /**
     * option_picker_dialog and option_picker_item are separate layouts: one for the dialog and one
     * for each of its rows.
     */
    public static final int option_picker_dialog = R.layout.option_picker_dialog;
    public static final int option_picker_item = R.layout.option_picker_item;
    public static final int spec_func_button = R.layout.spec_func_button;
    public static final int spinner_item = R.layout.spinner_item;
    public static final int stream_list_item = R.layout.stream_list_item;
    public static final int view_listview_sidebar = R.layout.view_listview_sidebar;

    private LayoutRes() {
    }
}
