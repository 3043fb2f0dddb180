package material;

import com.welrorel.ancel.mobile.R;

/** Material's dimensions under the names the code reads. */
public final class DimenIds {
    public static final int mtrl_tooltip_arrowSize = R.dimen.mtrl_tooltip_arrowSize;

    private DimenIds() {
    }
}
