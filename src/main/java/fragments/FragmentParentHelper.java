package fragments;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment stack of a FragmentParent: fragments are added over the screen's content, each on
 * the back stack, and only the top one is shown. Back pops the top fragment while there is one.
 */
public final class FragmentParentHelper {

    private FragmentParentHelper() {
    }

    public static ArrayList<Fragment> getFragments(FragmentParent parent) {
        return new ArrayList<>(parent.getContainerFragmentManager().getFragments());
    }

    /** The last added fragment that is not hidden, or null. */
    public static Fragment getTopFragment(FragmentParent parent) {
        List<Fragment> fragments = parent.getContainerFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (!fragments.get(i).isHidden()) {
                return fragments.get(i);
            }
        }
        return null;
    }

    public static void addFragment(FragmentParent parent, Fragment fragment) {
        FragmentTransaction transaction = parent.getContainerFragmentManager().beginTransaction();
        Fragment top = getTopFragment(parent);
        if (top != null) {
            transaction.hide(top);
        }
        transaction.add(android.R.id.content, fragment).addToBackStack(null).commitAllowingStateLoss();
    }

    public static void popFragment(FragmentParent parent) {
        parent.getContainerFragmentManager().popBackStack();
    }

    public static void removeFragment(FragmentParent parent, Fragment fragment) {
        parent.getContainerFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    /** Shows the fragment and hides every other one. */
    public static void showFragment(FragmentParent parent, Fragment target) {
        FragmentManager fm = parent.getContainerFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (Fragment fragment : fm.getFragments()) {
            if (fragment == target) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    /** True when a fragment was popped, so the screen itself stays. */
    public static boolean dispatchBackPressed(FragmentParent parent) {
        FragmentManager fm = parent.getContainerFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
            return true;
        }
        return false;
    }

    public static void dispatchActivityResult(FragmentParent parent, int requestCode, int resultCode, Intent data) {
        for (Fragment fragment : parent.getContainerFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
