package app.res;

import com.welrorel.ancel.mobile.R;

/** The app's layout resources under the names the code reads. */
public final class LayoutRes {
    public static final int item = R.layout.item;

    private LayoutRes() {
    }
}
