package baseres;

import com.welrorel.ancel.mobile.R;

/** The app's layout resources under the names the code reads. */
public final class LayoutRes {
    public static final int file_collector = R.layout.file_collector;

    private LayoutRes() {
    }
}
