package viewmodel;

/**
 * The key under which the graph's ViewModel map holds MessageViewModel.
 */
public final class MessageViewModelKey {
    private MessageViewModelKey() {
    }

    public static String key() {
        return "com.welrorel.ancel.mobile.viewmodel.MessageViewModel";
    }
}
