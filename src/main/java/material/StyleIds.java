package material;

import com.welrorel.ancel.mobile.R;

/** Material's styles under the names the code reads. */
public final class StyleIds {
    public static final int Widget_MaterialComponents_Tooltip = R.style.Widget_MaterialComponents_Tooltip;

    private StyleIds() {
    }
}
