/*
 * Supplies the UUIDs, 20-second timeout and 512-byte packet size for the "fcar" type. createByType
 * also returns this profile for any type name it does not list, and it keeps the default
 * connection kind 1.
 */
package app.vci.device;

class FcarDeviceProfile extends DeviceProfile {
    @Override
    public int getPacketSize() {
        return 512;
    }

    @Override
    public String getWriteUuid() {
        return "0000FF02-0000-1000-8000-00805F9B34FB";
    }

    @Override
    public String getDescriptorUuid() {
        return "00002902-0000-1000-8000-00805F9B34FB";
    }

    @Override
    public String getNotifyUuid() {
        return "0000FF01-0000-1000-8000-00805F9B34FB";
    }

    @Override
    public String getTypeName() {
        return "fcar";
    }

    @Override
    public String getServiceUuid() {
        return "0000FF00-0000-1000-8000-00805F9B34FB";
    }

    @Override
    public int getTimeoutSeconds() {
        return 20;
    }
}
