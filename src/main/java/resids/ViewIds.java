/*
 * View ids in alphabetical order, each named after its R.id entry, covering list, menu, image and
 * progress views.
 */
package resids;

import com.welrorel.ancel.mobile.R;

/** The app's id resources under the names the code reads. */
public final class ViewIds {
    public static final int arrow = R.id.arrow;
    public static final int container = R.id.container;
    public static final int icon = R.id.icon;
    public static final int imageView = R.id.imageView;
    public static final int label = R.id.label;
    public static final int menuText = R.id.menuText;
    public static final int messageText = R.id.messageText;
    public static final int pageIndex = R.id.pageIndex;
    public static final int progress = R.id.progress;
    public static final int progressLayout = R.id.progressLayout;
    /**
     * recycler is a separate id from resids.IdRes.recyclerView, so a view tagged with one is not
     * found by looking up the other.
     */
    public static final int recycler = R.id.recycler;
    public static final int totalText = R.id.totalText;

    private ViewIds() {
    }
}
