/*
 * Layout-based activity that hosts fragments by delegating every FragmentParent operation to
 * FragmentParentHelper, with itself as the parent. Activity results are passed to the managed
 * fragments after super. A back press goes to the fragments first, and the default back handling
 * runs only when the helper reports the press unhandled.
 */
package com.welrorel.baseui.activity;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

import fragments.FragmentManagerProvider;
import fragments.FragmentParent;
import fragments.FragmentParentHelper;

public abstract class FragmentParentActivity<T> extends BaseActivity implements FragmentParent {

    /**
     * Dispatch activity result to managed fragments
     */
    public void delegateActivityResult(int requestCode, int resultCode, Intent data) {
        FragmentParentHelper.dispatchActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Check whether the back-event should be dispatched to the fragment or handle it by this activity
     **/
    public boolean handleFragmentBackPress() {
        // A true result means a fragment took the back press.
        return FragmentParentHelper.dispatchBackPressed(this);
    }

    @Override
    public Fragment getTopFragment() {
        return FragmentParentHelper.getTopFragment(this);
    }

    @Override
    public void popFragment() {
        FragmentParentHelper.popFragment(this);
    }

    @Override
    public void addFragment(Fragment fragment) {
        FragmentParentHelper.addFragment(this, fragment);
    }

    @Override
    public void removeFragment(Fragment fragment) {
        FragmentParentHelper.removeFragment(this, fragment);
    }

    @Override
    public FragmentManager getContainerFragmentManager() {
        // The container manager is resolved through FragmentManagerProvider rather than taken from
        // the activity directly.
        return FragmentManagerProvider.getFragmentManager(this);
    }

    @Override
    public void showFragment(Fragment targetViewShowFragment) {
        FragmentParentHelper.showFragment(this, targetViewShowFragment);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The activity's own handling runs before the result is dispatched to its fragments.
        super.onActivityResult(requestCode, resultCode, data);
        delegateActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Stops here when a fragment handled the press, so default back handling does not also
        // run.
        if (handleFragmentBackPress()) return;
        superOnBackPressed();
    }

    @Override
    public ArrayList getFragments() {
        return FragmentParentHelper.getFragments(this);
    }

    /**
     * Fall back to super#onBackPressed
     */
    protected void superOnBackPressed() {
        // A separate entry point so subclasses can trigger default back handling while bypassing
        // fragment dispatch.
        super.onBackPressed();
    }
}
