/*
 * View ids in alphabetical order, each named after its R.id entry. record here is a view id, while
 * resids.StringRes.record is a string of the same name, and the two ints are different resources.
 */
package resids;

import com.welrorel.ancel.mobile.R;

/** The app's id resources under the names the code reads. */
public final class IdRes {
    public static final int apply = R.id.apply;
    public static final int back = R.id.back;
    public static final int chart = R.id.chart;
    public static final int chartContainer = R.id.chartContainer;
    public static final int chartGrid = R.id.chartGrid;
    public static final int headCompare = R.id.headCompare;
    public static final int indexText = R.id.indexText;
    public static final int itemPosition = R.id.itemPosition;
    public static final int listContainer = R.id.listContainer;
    public static final int nameText = R.id.nameText;
    public static final int record = R.id.record;
    /**
     * recyclerView reads R.id.recyclerView, a different id from resources.Ids.recyclerView, which
     * maps to R.id.sheet_recycler_view.
     */
    public static final int recyclerView = R.id.recyclerView;
    public static final int selectAll = R.id.selectAll;
    public static final int titleText = R.id.titleText;
    public static final int valueText = R.id.valueText;

    private IdRes() {
    }
}
