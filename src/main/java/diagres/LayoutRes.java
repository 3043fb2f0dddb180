package diagres;

import com.welrorel.ancel.mobile.R;

/** The app's layout resources under the names the code reads. */
public final class LayoutRes {
    public static final int dashboard_item = R.layout.dashboard_item;
    public static final int line_chart_item = R.layout.line_chart_item;

    private LayoutRes() {
    }
}
