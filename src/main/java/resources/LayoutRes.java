package resources;

import com.welrorel.ancel.mobile.R;

/** The app's layout resources under the names the code reads. */
public final class LayoutRes {
    public static final int underButtonItem = R.layout.underButtonItem;

    private LayoutRes() {
    }
}
