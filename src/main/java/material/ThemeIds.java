package material;

import com.welrorel.ancel.mobile.R;

/** Material's theme attributes under the names the code reads. */
public final class ThemeIds {
    public static final int tooltipStyle = R.attr.tooltipStyle;
    public static final int colorOnBackground = R.attr.colorOnBackground;
    public static final int colorSurface = R.attr.colorSurface;

    private ThemeIds() {
    }
}
