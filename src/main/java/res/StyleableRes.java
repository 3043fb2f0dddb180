/*
 * Exposes the AncelToolbar attribute array together with its indices. The array is passed to
 * obtainStyledAttributes, and each int field is a position in the returned TypedArray, not a
 * resource id.
 */
package res;

import com.welrorel.ancel.mobile.R;

/** The app's resources under the names the code reads. */
public final class StyleableRes {
    /**
     * The field refers to the same array object as R.styleable.AncelToolbar; it is not a copy.
     */
    public static final int[] AncelToolbar = R.styleable.AncelToolbar;
    /**
     * Read these indices through TypedArray getters, for example getBoolean(leftVisible,
     * fallback). An attribute left unset in XML returns the fallback that is passed in.
     */
    public static final int leftVisible = R.styleable.AncelToolbar_leftVisible;
    public static final int leftIcon = R.styleable.AncelToolbar_leftIcon;
    public static final int title = R.styleable.AncelToolbar_title;
    public static final int titleColor = R.styleable.AncelToolbar_titleColor;
    public static final int rightText = R.styleable.AncelToolbar_rightText;
    public static final int rightBackground = R.styleable.AncelToolbar_rightBackground;
    public static final int rightIcon = R.styleable.AncelToolbar_rightIcon;
    public static final int rightIconWidth = R.styleable.AncelToolbar_rightIconWidth;
    public static final int rightIconHeight = R.styleable.AncelToolbar_rightIconHeight;
    public static final int rightVisible = R.styleable.AncelToolbar_rightVisible;
    public static final int rightBadgeVisible = R.styleable.AncelToolbar_rightBadgeVisible;
    public static final int rightTvVisible = R.styleable.AncelToolbar_rightTvVisible;

    private StyleableRes() {
    }
}
