/*
 * Gives the string ids that dialogs and device screens show, under the names the code reads. Some
 * names differ from their R.string field; cancel, for example, reads ui_cancel. The field decides
 * which text appears.
 */
package app.res2;

import com.welrorel.ancel.mobile.R;

/** The app's resources under the names the code reads. */
public final class Strings {
    public static final int cancel = R.string.ui_cancel;
    public static final int openSettings = R.string.openSettings;
    public static final int permissionDeniedTitle = R.string.permissionDeniedTitle;
    public static final int permissionRationaleTitle = R.string.permissionRationaleTitle;
    public static final int permissionSettingsMessage = R.string.permissionSettingsMessage;
    public static final int device_connected_tip = R.string.device_connected_tip;
    public static final int unbind_device_tip = R.string.unbind_device_tip;
    /**
     * The One, Two and Other labels resolve to connect_status_ble, connect_status_wifi and
     * connect_status_none.
     */
    public static final int connectStatusOneLabel = R.string.connect_status_ble;
    public static final int connectStatusTwoLabel = R.string.connect_status_wifi;
    public static final int connectStatusOtherLabel = R.string.connect_status_none;
    public static final int detectTimeFormat = R.string.detect_time_format;
    /**
     * idConnect and idUnconnected read the nearby_connected and nearby_unconnected strings.
     */
    public static final int idConnect = R.string.nearby_connected;
    public static final int idUnconnected = R.string.nearby_unconnected;
    public static final int releaseVersionFormat = R.string.release_version_format;
    public static final int serialNumberFormat = R.string.serial_number_format;

    private Strings() {
    }
}
