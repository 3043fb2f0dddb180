package viewmodel;

/**
 * The key under which the graph's ViewModel map holds InspectRecordViewModel.
 */
public final class InspectRecordViewModelKey {
    private InspectRecordViewModelKey() {
    }

    public static String key() {
        return "com.welrorel.ancel.mobile.viewmodel.InspectRecordViewModel";
    }
}
