/*
 * Supplies the settings for the "zdvci" type, with a 514-byte packet size and a 20-second timeout.
 * No numeric JSON code maps to it, so it is reached by type name.
 */
package app.vci.device;

class ZdvciDeviceProfile extends DeviceProfile {
    @Override
    public int getPacketSize() {
        return 514;
    }

    @Override
    public String getWriteUuid() {
        return "0000FFF4-0000-1000-8000-00805F9B34FB";
    }

    @Override
    public String getDescriptorUuid() {
        return "00002902-0000-1000-8000-00805F9B34FB";
    }

    @Override
    public String getNotifyUuid() {
        return "0000FFF5-0000-1000-8000-00805F9B34FB";
    }

    @Override
    public String getTypeName() {
        return "zdvci";
    }

    @Override
    public String getServiceUuid() {
        return "0000FFF0-0000-1000-8000-00805F9B34FB";
    }

    @Override
    public int getTimeoutSeconds() {
        return 20;
    }
}
