/*
 * Color ids for the res package, each named after its R.color entry. titleBg, title_bg and
 * titleBackground are three separate R entries, so changing one color leaves the other two as they
 * were.
 */
package res;

import com.welrorel.ancel.mobile.R;

/** The app's color resources under the names the code reads. */
public final class ColorRes {
    public static final int row_even_bg = R.color.row_even_bg;
    public static final int row_odd_bg = R.color.row_odd_bg;
    public static final int sideBarLetter = R.color.sideBarLetter;
    public static final int streamItemSelectedBg = R.color.streamItemSelectedBg;
    public static final int titleBackground = R.color.titleBackground;
    /**
     * titleBg and title_bg differ only in spelling but are two resources with different ints.
     */
    public static final int titleBg = R.color.titleBg;
    public static final int title_bg = R.color.title_bg;

    private ColorRes() {
    }
}
