/*
 * Supplies the UUIDs, 15-second timeout and packet size for the "fobd" type, which fromJson picks
 * for numeric type 3. Its getPacketSize override returns 20, the same as the inherited default.
 */
package app.vci.device;

class FobdDeviceProfile extends DeviceProfile {
    @Override
    public int getPacketSize() {
        return 20;
    }

    @Override
    public String getWriteUuid() {
        return "0000FFF2-0000-1000-8000-00805F9B34FB";
    }

    @Override
    public String getDescriptorUuid() {
        return "00002902-0000-1000-8000-00805F9B34FB";
    }

    @Override
    public String getNotifyUuid() {
        return "0000FFF1-0000-1000-8000-00805F9B34FB";
    }

    @Override
    public String getTypeName() {
        return "fobd";
    }

    @Override
    public String getServiceUuid() {
        return "0000FFF0-0000-1000-8000-00805F9B34FB";
    }

    @Override
    public int getTimeoutSeconds() {
        return 15;
    }
}
