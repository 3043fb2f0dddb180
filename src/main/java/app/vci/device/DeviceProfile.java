/*
 * Builds the Bluetooth connection profile for a VCI device and converts it to and from JSON. The
 * factory methods first settle a type name, asking VciApp's config before the built-in rules.
 * createByType then turns that name into a profile instance, and create stores the address and
 * name on it. Subclasses supply the UUIDs, timeout, packet size and connection kind.
 */
package app.vci.device;

import android.bluetooth.BluetoothDevice;

import com.welrorel.vcilink.vcimanager.VciApp;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DeviceProfile {
    private String deviceName;
    private String address;

    /**
     * A profile returned by the config's findProfile wins over the switch. Any name the switch
     * does not list, including an unknown one, yields FcarDeviceProfile.
     */
    private static DeviceProfile createByType(String typeName) {
        DeviceProfile registered = VciApp.getInstance().getConfig().findProfile(typeName);
        if (registered != null) {
            return registered;
        }
        switch (typeName) {
            case "fvag_fcar":
                return new FvagFcarDeviceProfile();
            case "zdvci":
                return new ZdvciDeviceProfile();
            case "fobd":
                return new FobdDeviceProfile();
            case "fvag":
                return new FvagDeviceProfile();
            default:
                return new FcarDeviceProfile();
        }
    }

    /**
     * Android's getName can return null. resolveTypeName accepts a null name and gives "fcar"
     * unless the config matches the address.
     */
    public static DeviceProfile fromDevice(BluetoothDevice device) {
        String address = device.getAddress();
        String name = device.getName();
        return create(address, name, resolveTypeName(name, address));
    }

    public static DeviceProfile fromAddressAndName(String address, String name) {
        return create(address, name, resolveTypeName(name, address));
    }

    public static DeviceProfile create(String address, String name, String typeName) {
        return createByType(typeName).withAddress(address).withName(name);
    }

    /**
     * Returns null for a null or empty string. A non-empty "type_name" takes precedence over the
     * numeric "type", which defaults to 0. So {"address":"A","type":3} gives "fobd", and an object
     * with neither key gives "fvag".
     */
    public static DeviceProfile fromJson(String json) {
        String deviceType = "";
        if (json != null && !json.isEmpty()) {
            String name = "";
            try {
                JSONObject jSONObject = new JSONObject(json);

                String address = jSONObject.has("address") ? jSONObject.getString("address") : "";
                name = jSONObject.has("name") ? jSONObject.getString("name") : "";
                int type = jSONObject.has("type") ? jSONObject.getInt("type") : 0;
                if (jSONObject.has("type_name")) {
                    deviceType = jSONObject.getString("type_name");
                }
                if (deviceType == null || deviceType.isEmpty()) {
                    deviceType = typeNameOfCode(type);
                }
                json = address;
            } catch (JSONException unused) {
                // Not valid JSON: the raw string is used as the address.
            }
            // After a JSONException, deviceType is still empty, because nothing after its
            // assignment can throw. Name keeps any value read before the failure.
            return create(json, name, deviceType);
        }

        return null;
    }

    /**
     * The config lookup wins. Otherwise the lower-cased name is tested for "fvag" before
     * "fvag_fcar", so a name both tests accept becomes "fvag". A null name, an empty name or no
     * match gives "fcar".
     */
    private static String resolveTypeName(String deviceName, String address) {
        String knownType = VciApp.getInstance().getConfig().findTypeName(deviceName, address);
        if (knownType != null && !knownType.isEmpty()) {
            return knownType;
        }
        if (deviceName != null && !deviceName.isEmpty()) {
            String lowerName = deviceName.toLowerCase();
            if (StreamSelectDialog.isFvagName(lowerName)) {
                return "fvag";
            }
            if (StreamSelectDialog.isFvagFcarName(lowerName)) {
                return "fvag_fcar";
            }
        }
        return "fcar";
    }

    /**
     * Codes 0 to 3 map to fvag, fvag_fcar, fcar and fobd. Any other code, for example 5, returns
     * an empty string, and no code maps to "zdvci".
     */
    private static String typeNameOfCode(int deviceType) {
        if (deviceType == 0) {
            return "fvag";
        }
        if (deviceType == 1) {
            return "fvag_fcar";
        }
        if (deviceType != 2) {
            return deviceType != 3 ? "" : "fobd";
        }
        return "fcar";
    }

    public abstract String getDescriptorUuid();

    public abstract String getNotifyUuid();

    public abstract String getServiceUuid();

    public abstract String getTypeName();

    public abstract int getTimeoutSeconds();

    public abstract String getWriteUuid();

    /**
     * FvagDeviceProfile overrides getConnectionKind to 0 and so is direct. The other shown
     * profiles keep the default 1.
     */
    public boolean isDirect() {
        return getConnectionKind() == 0;
    }

    public String getAddress() {
        return this.address;
    }

    public int getPacketSize() {
        return 20;
    }

    public int getConnectionKind() {
        return 1;
    }

    public DeviceProfile withAddress(String str) {
        this.address = str;
        return this;
    }

    public DeviceProfile withName(String str) {
        this.deviceName = str;
        return this;
    }

    /**
     * A null name is written as an empty string. The type goes out as "type_name", which fromJson
     * reads back without using typeNameOfCode.
     */
    public String toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("address", this.address);
            String str = this.deviceName;
            if (str == null) {
                str = "";
            }
            jSONObject.put("name", str);
            jSONObject.put("type_name", getTypeName());
            return jSONObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

}
