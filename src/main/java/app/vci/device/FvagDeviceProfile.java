/*
 * Supplies the settings for the "fvag" type, which fromJson picks for numeric type 0. It uses one
 * UUID for both write and notify, and sets connection kind 0 so isDirect returns true. It inherits
 * packet size 20.
 */
package app.vci.device;

class FvagDeviceProfile extends DeviceProfile {
    @Override
    public int getConnectionKind() {
        return 0;
    }

    @Override
    public String getWriteUuid() {
        return "0000FFE1-0000-1000-8000-00805F9B34FB";
    }

    @Override
    public String getDescriptorUuid() {
        return "00002902-0000-1000-8000-00805F9B34FB";
    }

    @Override
    public String getNotifyUuid() {
        return "0000FFE1-0000-1000-8000-00805F9B34FB";
    }

    @Override
    public String getTypeName() {
        return "fvag";
    }

    @Override
    public String getServiceUuid() {
        return "0000FFE0-0000-1000-8000-00805F9B34FB";
    }

    @Override
    public int getTimeoutSeconds() {
        return 5;
    }
}
