package mobileres;

import com.welrorel.ancel.mobile.R;

/** The app's color resources under the names the code reads. */
public final class ColorRes {
    public static final int diag_text = R.color.diag_text;
    public static final int drop_text = R.color.drop_text;
    public static final int title_bg = R.color.title_bg;

    private ColorRes() {
    }
}
