package fragments;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

/** A screen that stacks fragments in its content and shows one of them at a time. */
public interface FragmentParent {

    Fragment getTopFragment();

    void popFragment();

    void addFragment(Fragment fragment);

    void removeFragment(Fragment fragment);

    FragmentManager getContainerFragmentManager();

    void showFragment(Fragment fragment);

    ArrayList getFragments();
}
