package AppR;

import com.welrorel.ancel.mobile.R;

/** The app's drawable resources under the names the code reads. */
public final class DrawableRes {
    public static final int dpfChart = R.drawable.dpfChart;
    public static final int indicatorIcon = R.drawable.indicatorIcon;

    private DrawableRes() {
    }
}
