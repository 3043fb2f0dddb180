package res;

import com.welrorel.ancel.mobile.R;

/** The app's drawables under the names the code reads. */
public final class Drawables {
    public static final int arrowExpanded = R.drawable.arrow_up;
    public static final int arrowCollapsed = R.drawable.arrow_down;
    public static final int emptyData = R.drawable.empty_data;

    private Drawables() {
    }
}
