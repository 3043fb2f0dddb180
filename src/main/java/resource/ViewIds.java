package resource;

import com.welrorel.ancel.mobile.R;

/** The app's id resources under the names the code reads. */
public final class ViewIds {
    public static final int allChecked = R.id.allChecked;
    public static final int allUnchecked = R.id.allUnchecked;
    public static final int cancel = R.id.cancel;
    public static final int confirm = R.id.confirm;
    public static final int itemList = R.id.itemList;

    private ViewIds() {
    }
}
