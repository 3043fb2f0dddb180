package viewmodel;

/**
 * The key under which the graph's ViewModel map holds RegisterViewModel.
 */
public final class RegisterViewModelKey {
    private RegisterViewModelKey() {
    }

    public static String key() {
        return "com.welrorel.ancel.mobile.viewmodel.RegisterViewModel";
    }
}
