package mobileres;

import com.welrorel.ancel.mobile.R;

/** The app's layout resources under the names the code reads. */
public final class LayoutRes {
    public static final int acquire_vin = R.layout.acquire_vin;
    public static final int diag_list_layout = R.layout.diag_list_layout;
    public static final int vin_list_item = R.layout.vin_list_item;

    private LayoutRes() {
    }
}
