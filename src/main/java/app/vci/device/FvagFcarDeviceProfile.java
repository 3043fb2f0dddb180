/*
 * Supplies the settings for the "fvag_fcar" type, which fromJson picks for numeric type 1. It has
 * a 180-byte packet size and the longest timeout of the shown profiles, 150 seconds.
 */
package app.vci.device;

class FvagFcarDeviceProfile extends DeviceProfile {
    @Override
    public int getPacketSize() {
        return 180;
    }

    @Override
    public String getWriteUuid() {
        return "0000C305-0000-1000-8000-00805F9B34FB";
    }

    @Override
    public String getDescriptorUuid() {
        return "00002902-0000-1000-8000-00805F9B34FB";
    }

    @Override
    public String getNotifyUuid() {
        return "0000C304-0000-1000-8000-00805F9B34FB";
    }

    @Override
    public String getTypeName() {
        return "fvag_fcar";
    }

    @Override
    public String getServiceUuid() {
        return "0000A002-0000-1000-8000-00805F9B34FB";
    }

    @Override
    public int getTimeoutSeconds() {
        return 150;
    }
}
