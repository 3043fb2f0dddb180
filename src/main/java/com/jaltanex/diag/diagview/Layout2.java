/*
 * Each field copies one id from the generated R.layout class, so code in this package names its
 * layouts through one holder. diagButton here and in ResourceIds.Layout2 read the same R entry.
 */
package com.jaltanex.diag.diagview;

import com.welrorel.ancel.mobile.R;

/** The app's layout resources under the names the code reads. */
public final class Layout2 {
    public static final int chart_compare_view = R.layout.chart_compare_view;
    public static final int data_stream_view = R.layout.data_stream_view;
    public static final int diagButton = R.layout.diagButton;
    public static final int dtc_tree = R.layout.dtc_tree;
    public static final int dtc_tree_child = R.layout.dtc_tree_child;
    public static final int dtc_tree_group = R.layout.dtc_tree_group;
    public static final int ecu_info = R.layout.ecu_info;
    public static final int ecu_info_item = R.layout.ecu_info_item;
    public static final int head_view = R.layout.head_view;
    public static final int line_chart_view = R.layout.line_chart_view;
    public static final int menu = R.layout.menu;
    public static final int menu_item = R.layout.menu_item;
    public static final int streamListLayout = R.layout.streamListLayout;

    /**
     * The class only holds ids and is never instantiated.
     */
    private Layout2() {
    }
}
