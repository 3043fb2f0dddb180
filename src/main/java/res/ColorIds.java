/*
 * Color resource ids: three reassignable literal values, plus four final constants read from the
 * generated R.color class under their own field names.
 */
package res;

import com.welrorel.ancel.mobile.R;

public final class ColorIds {
    public static int COLOR_0 = 2131099778;
    public static int COLOR_1 = 2131100528;
    public static int COLOR_2 = 2131100535;
    public static final int DIVIDER = R.color.divider;
    public static final int dashedLine = R.color.dashed_line;
    public static final int title_text = R.color.title_text;
    public static final int FINISHED = R.color.dpf_finished;
}
