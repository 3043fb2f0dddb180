package viewmodel;

/**
 * The key under which the graph's ViewModel map holds MainViewModel.
 */
public final class MainViewModelKey {
    private MainViewModelKey() {
    }

    public static String key() {
        return "com.welrorel.ancel.mobile.viewmodel.MainViewModel";
    }
}
