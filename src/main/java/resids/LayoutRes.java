package resids;

import com.welrorel.ancel.mobile.R;

/** The app's layout resources under the names the code reads. */
public final class LayoutRes {
    public static final int dashboardItem = R.layout.dashboardItem;
    public static final int dataStreamView = R.layout.dataStreamView;
    public static final int lineChartItem = R.layout.lineChartItem;
    public static final int textItem = R.layout.textItem;

    private LayoutRes() {
    }
}
