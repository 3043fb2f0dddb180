package app.res;

import com.welrorel.ancel.mobile.R;

/** The app's layout resources under the names the code reads. */
public final class Layouts {
    public static final int includeConnectedDeviceInfo = R.layout.include_connected_device_info;
    public static final int recyclerToolbar = R.layout.recycler_toolbar2;
    public static final int releaseStlForm = R.layout.release_stl_form;

    private Layouts() {
    }
}
