package viewmodel;

/**
 * The key under which the graph's ViewModel map holds FeedbackViewModel.
 */
public final class FeedbackViewModelKey {
    private FeedbackViewModelKey() {
    }

    public static String key() {
        return "com.welrorel.ancel.mobile.viewmodel.FeedbackViewModel";
    }
}
