package viewmodel;

/**
 * The key under which the graph's ViewModel map holds SplashViewModel.
 */
public final class SplashViewModelKey {
    private SplashViewModelKey() {
    }

    public static String key() {
        return "com.welrorel.ancel.mobile.viewmodel.SplashViewModel";
    }
}
