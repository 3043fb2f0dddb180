/*
 * Dimen ids for the res package, each field named exactly after its R.dimen entry. textSize and
 * text_size are therefore two separate resources, each with its own value.
 */
package res;

import com.welrorel.ancel.mobile.R;

/** The app's dimen resources under the names the code reads. */
public final class DimenRes {
    public static final int buttonMargin = R.dimen.buttonMargin;
    /**
     * The field holds only the resource id; the size itself is resolved at run time through
     * Resources, so it can differ per screen density.
     */
    public static final int dimen_80px = R.dimen.dimen_80px;
    public static final int dropItemPadding = R.dimen.dropItemPadding;
    public static final int itemHeight = R.dimen.itemHeight;
    public static final int labelTextSize = R.dimen.labelTextSize;
    public static final int lineChartItemHeight = R.dimen.lineChartItemHeight;
    public static final int msgBoxTitleTextSize = R.dimen.msgBoxTitleTextSize;
    public static final int sideBarTextSize = R.dimen.sideBarTextSize;
    public static final int textSize = R.dimen.textSize;
    public static final int text_size = R.dimen.text_size;

    private DimenRes() {
    }
}
