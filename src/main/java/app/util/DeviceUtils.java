/*
 * Reports whether location is on by asking LocationManager about the GPS and network providers,
 * and counts it as enabled if either provider is enabled.
 */
package app.util;

import android.content.Context;
import android.location.LocationManager;

public class DeviceUtils {

    /**
     * 判断当前定位服务是否开启
     *
     * @param context 上下文
     * @return true:开启 false:未开启
     *
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean isGpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Logs the combined result before returning it, so a logged false means both providers are
        // off.
        AppLog.INSTANCE.debug("DeviceUtils", "locationServiceIsEnabled = " + (isNetworkProvider || isGpsProvider));
        return (isNetworkProvider || isGpsProvider);
    }
}
