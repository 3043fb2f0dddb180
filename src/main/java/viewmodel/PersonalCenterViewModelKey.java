package viewmodel;

/**
 * The key under which the graph's ViewModel map holds PersonalCenterViewModel.
 */
public final class PersonalCenterViewModelKey {
    private PersonalCenterViewModelKey() {
    }

    public static String key() {
        return "com.welrorel.ancel.mobile.viewmodel.PersonalCenterViewModel";
    }
}
