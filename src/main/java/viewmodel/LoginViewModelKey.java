package viewmodel;

/**
 * The key under which the graph's ViewModel map holds LoginViewModel.
 */
public final class LoginViewModelKey {
    private LoginViewModelKey() {
    }

    public static String key() {
        return "com.welrorel.ancel.mobile.viewmodel.LoginViewModel";
    }
}
