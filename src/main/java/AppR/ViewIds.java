/*
 * Holds the app's view id resources as constants, each equal to the R.id value of that name, for
 * lookups such as findViewById on a layout whose views carry these ids.
 */
package AppR;

import com.welrorel.ancel.mobile.R;

/** The app's id resources under the names the code reads. */
public final class ViewIds {
    public static final int containerId = R.id.containerId;
    public static final int imageViewId = R.id.imageViewId;
    public static final int menuRecyclerId = R.id.menuRecyclerId;
    public static final int messageViewId = R.id.messageViewId;
    public static final int pageIndexViewId = R.id.pageIndexViewId;
    public static final int progressBarId = R.id.progressBarId;
    public static final int progressLayoutId = R.id.progressLayoutId;
    public static final int recyclerId = R.id.recyclerId;
    public static final int totalViewId = R.id.totalViewId;

    private ViewIds() {
    }
}
