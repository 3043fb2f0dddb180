package viewmodel;

/**
 * The key under which the graph's ViewModel map holds UserViewModel.
 */
public final class UserViewModelKey {
    private UserViewModelKey() {
    }

    public static String key() {
        return "com.welrorel.ancel.mobile.viewmodel.UserViewModel";
    }
}
