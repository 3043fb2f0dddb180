/*
 * Each value is a theme attribute id, not a color or flag; its value comes from resolving it
 * against a Theme, for example with obtainStyledAttributes.
 */
package resources.ids;

import com.welrorel.ancel.mobile.R;

/** Theme attributes under the names the code reads. */
public final class Attrs {
    public static final int elevationOverlayEnabled = R.attr.elevationOverlayEnabled;
    public static final int elevationOverlayColor = R.attr.elevationOverlayColor;
    public static final int elevationOverlayAccentColor = R.attr.elevationOverlayAccentColor;
    public static final int colorSurface = R.attr.colorSurface;

    private Attrs() {
    }
}
