package fragments;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/** The fragment manager that holds a parent's fragments. */
public final class FragmentManagerProvider {

    private FragmentManagerProvider() {
    }

    public static FragmentManager getFragmentManager(FragmentParent parent) {
        return ((FragmentActivity) parent).getSupportFragmentManager();
    }
}
