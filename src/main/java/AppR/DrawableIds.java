/*
 * Holds the app's drawable resource ids as constants, each equal to the R.drawable id of the same
 * name, for code that takes a drawable id.
 */
package AppR;

import com.welrorel.ancel.mobile.R;

/** The app's drawable resources under the names the code reads. */
public final class DrawableIds {
    public static final int buttonBackground = R.drawable.buttonBackground;
    public static final int ic_select_all = R.drawable.ic_select_all;
    public static final int iconHorizontal = R.drawable.iconHorizontal;
    public static final int iconVertical = R.drawable.iconVertical;

    private DrawableIds() {
    }
    public static final int editTextIcon = R.drawable.editTextIcon;
    public static final int labelIcon = R.drawable.labelIcon;
}
