package sysinfo;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/** The phone's make, model and Android version, as the engine asks for them. */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    /** A JSON object with brand, manufacturer, model, release and sdk_int. */
    public static String collect() {
        JSONObject info = new JSONObject();
        try {
            info.put("brand", Build.BRAND);
            info.put("manufacturer", Build.MANUFACTURER);
            info.put("model", Build.MODEL);
            info.put("release", Build.VERSION.RELEASE);
            info.put("sdk_int", Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info.toString();
    }
}
