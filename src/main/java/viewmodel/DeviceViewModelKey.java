package viewmodel;

/**
 * The key under which the graph's ViewModel map holds DeviceViewModel.
 */
public final class DeviceViewModelKey {
    private DeviceViewModelKey() {
    }

    public static String key() {
        return "com.welrorel.ancel.mobile.viewmodel.DeviceViewModel";
    }
}
