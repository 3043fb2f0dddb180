/*
 * Gives toolbar-based and item layouts under the names the code reads. fragment_device repeats the
 * id that LayoutIds also holds.
 */
package app.res2;

import com.welrorel.ancel.mobile.R;

/** The app's layout resources under the names the code reads. */
public final class Layouts {
    public static final int altEditToolbar = R.layout.alt_edit_toolbar;
    public static final int checkItem = R.layout.check_item;
    public static final int editToolbar = R.layout.edit_toolbar;
    public static final int fragment_device = R.layout.fragment_device;
    public static final int imageToolbar = R.layout.image_toolbar;
    public static final int progressToolbar = R.layout.progress_toolbar;
    public static final int recyclerToolbar = R.layout.recycler_toolbar;
    public static final int toolbarFrame = R.layout.toolbar_frame;
    /**
     * versionLog inflates activity_message_detail, the same layout as
     * LayoutIds.activity_message_detail, so an edit there changes both.
     */
    public static final int versionLog = R.layout.activity_message_detail;

    private Layouts() {
    }
}
