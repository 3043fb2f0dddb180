package resource;

import com.welrorel.ancel.mobile.R;

/** The app's layout resources under the names the code reads. */
public final class LayoutIds {
    public static final int multiSelectDialog = R.layout.multiSelectDialog;

    private LayoutIds() {
    }
}
