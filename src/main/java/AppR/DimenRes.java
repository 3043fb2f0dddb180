/*
 * Republishes the app's dimen resource ids as constants of a class that is never instantiated, so
 * code reads them as AppR.DimenRes fields instead of R.dimen ones. Each value is a resource id,
 * not a size; a caller turns it into pixels through a Context's Resources, for example with
 * getDimensionPixelSize.
 */
package AppR;

import com.welrorel.ancel.mobile.R;

/** The app's dimen resources under the names the code reads. */
public final class DimenRes {
    /**
     * Each constant copies the id R.dimen assigns to the resource of the same name, so a dimen
     * that is renamed or removed stops this class from compiling until the name here changes too.
     */
    public static final int bitTextSize = R.dimen.bitTextSize;
    public static final int byteTextSize = R.dimen.byteTextSize;
    public static final int connector_line_margin = R.dimen.connector_line_margin;
    public static final int connector_line_width = R.dimen.connector_line_width;
    public static final int connector_space_line_length = R.dimen.connector_space_line_length;
    /**
     * The plain and the compact item height are two separate resources; this class chooses
     * neither, the caller picks one.
     */
    public static final int leaves_item_height = R.dimen.leaves_item_height;
    public static final int leaves_item_height_compact = R.dimen.leaves_item_height_compact;
    public static final int leaves_name_radius = R.dimen.leaves_name_radius;
    public static final int select_icon_size = R.dimen.select_icon_size;
    public static final int title_height = R.dimen.title_height;
    public static final int title_width = R.dimen.title_width;

    /**
     * The private constructor keeps the class a holder of constants only.
     */
    private DimenRes() {
    }
    /**
     * These follow the constructor but are static finals set at class load like the ones above;
     * none reads another, so where they sit in the class changes nothing.
     */
    public static final int axisTextSize = R.dimen.axisTextSize;
    public static final int cellTextSize = R.dimen.cellTextSize;
    public static final int chartAxisTextSize = R.dimen.chartAxisTextSize;
    public static final int chartTextSize = R.dimen.chartTextSize;
    public static final int chartTitleTextSize = R.dimen.chartTitleTextSize;
    public static final int chartTopOffset = R.dimen.chartTopOffset;
    public static final int chartTopPadding = R.dimen.chartTopPadding;
    public static final int chart_item_height = R.dimen.chart_item_height;
    /**
     * The offsets are resource ids as well, so a caller still has to resolve them before using
     * them as distances.
     */
    public static final int floatViewOffsetX = R.dimen.floatViewOffsetX;
    public static final int floatViewOffsetY = R.dimen.floatViewOffsetY;
    public static final int indicatorCardHeight = R.dimen.indicatorCardHeight;
    public static final int indicatorCardLeftMargin = R.dimen.indicatorCardLeftMargin;
    public static final int indicatorCardRadius = R.dimen.indicatorCardRadius;
    public static final int indicatorCardTopMargin = R.dimen.indicatorCardTopMargin;
    public static final int indicatorCardWidth = R.dimen.indicatorCardWidth;
    public static final int indicatorContentTopMargin = R.dimen.indicatorContentTopMargin;
    public static final int indicatorIconSize = R.dimen.indicatorIconSize;
    public static final int messageLeftMargin = R.dimen.messageLeftMargin;
    public static final int timeTextLeftMargin = R.dimen.timeTextLeftMargin;
}
