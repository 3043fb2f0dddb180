package ui.elevation;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;
import resources.ids.Attrs;

/**
 * Handles composing elevation overlay colors for the given elevation.
 */
public class ElevationOverlayProvider {

    /**
     * Math.round gives 5, which is used as the alpha component (0 to 255) of the accent tint layer
     * in compositeOverlay.
     */
    private static final int OVERLAY_ELEVATION_DP = (int) Math.round(5.1000000000000005);

    private final boolean themeElevationOverlayEnabled;
    @ColorInt
    private final int overlayColor;
    @ColorInt
    private final int tintColor;
    @ColorInt
    private final int surfaceColor;
    @Dimension
    private final float displayDensity;

    public ElevationOverlayProvider(@NonNull Context context) {
        // Missing theme values fall back to false and 0, and a tint color of 0 skips the accent
        // layer.
        this(
                MaterialAttributes.resolveBoolean(context, Attrs.elevationOverlayEnabled, false),
                MaterialColors.getColor(context, Attrs.elevationOverlayColor, 0),
                MaterialColors.getColor(context, Attrs.elevationOverlayAccentColor, 0),
                MaterialColors.getColor(context, Attrs.colorSurface, 0),
                context.getResources().getDisplayMetrics().density);
    }

    private boolean isSurfaceColor(@ColorInt int color) {
        // Background alpha is ignored when comparing, so a translucent surface color still
        // matches. surfaceColor is compared exactly as stored.
        return ColorUtils.setAlphaComponent(color, 255) == surfaceColor;
    }

    /**
     * Calculates the opacity of the overlay color, which increases with the elevation
     * and is capped at 1.
     */
    public float calculateOverlayAlpha(float elevation) {
        // Zero or negative density or elevation gives no overlay, which also avoids dividing by
        // zero below.
        if (displayDensity <= 0 || elevation <= 0) {
            return 0;
        }
        // `elevation / displayDensity` converts the elevation in Pixels back to DP for the alpha
        // calculation below, which relies on DP.
        float alphaPercent = (4.5f * (float) Math.log1p(elevation / displayDensity) + 2) / 100f;
        // For example, 8 px at density 1 gives ln(9) ≈ 2.197, then 4.5 × 2.197 + 2 ≈ 11.9, so
        // about 0.119. The cap is reached only when log1p exceeds about 21.8.
        return Math.min(alphaPercent, 1f);
    }

    /**
     * Overlays the given original color.
     */
    @ColorInt
    public int compositeOverlay(@ColorInt int backgroundColor, float elevation) {
        float overlayAlphaPercentage = calculateOverlayAlpha(elevation);
        int backgroundAlpha = Color.alpha(backgroundColor);
        // Layering is done on an opaque copy of the background. The original alpha is put back on
        // the result at the end.
        int compositeBackgroundColor = ColorUtils.setAlphaComponent(backgroundColor, 255);
        int backgroundWithOverlayColor =
                MaterialColors.layer(compositeBackgroundColor, overlayColor, overlayAlphaPercentage);

        // If we need accent color and have one, overlay it.
        if (overlayAlphaPercentage > 0 && tintColor != 0) {
            backgroundWithOverlayColor =
                    MaterialColors.layer(
                            backgroundWithOverlayColor, ColorUtils.setAlphaComponent(tintColor, OVERLAY_ELEVATION_DP));
        }

        // The background may have some transparency and we should preserve it.
        return ColorUtils.setAlphaComponent(backgroundWithOverlayColor, backgroundAlpha);
    }

    /**
     * Overlays the given color if it is the surface color and overlays currently enabled.
     *
     * @see #compositeOverlay(int, float)
     */
    @ColorInt
    public int compositeOverlayIfNeeded(@ColorInt int backgroundColor, float elevation) {
        // Only surface-colored backgrounds get an overlay, and only when the theme enables it. Any
        // other color is returned unchanged.
        if (themeElevationOverlayEnabled && isSurfaceColor(backgroundColor)) {
            return compositeOverlay(backgroundColor, elevation);
        } else {
            return backgroundColor;
        }
    }

    /**
     * Overlays the surface color.
     *
     * @see #compositeOverlay(int, float)
     */
    @ColorInt
    public int compositeSurfaceOverlay(float elevation) {
        // Goes through the enabled check, so a theme with overlays off gets surfaceColor back
        // unchanged.
        return compositeOverlayIfNeeded(surfaceColor, elevation);
    }

    /**
     * Determine whether the theme has enabled elevation overlays via the
     * "elevationOverlayEnabled" attribute.
     */
    public boolean isThemeOverlayEnabled() {
        return themeElevationOverlayEnabled;
    }

    /**
     * displayDensity is pixels per dp. calculateOverlayAlpha divides elevation by it to get dp.
     */
    public ElevationOverlayProvider(
            boolean elevationOverlayEnabled,
            @ColorInt int overlayColor,
            @ColorInt int tintColor,
            @ColorInt int surfaceColor,
            @Dimension float displayDensity) {
        this.themeElevationOverlayEnabled = elevationOverlayEnabled;
        this.overlayColor = overlayColor;
        this.tintColor = tintColor;
        this.surfaceColor = surfaceColor;
        this.displayDensity = displayDensity;
    }
}
