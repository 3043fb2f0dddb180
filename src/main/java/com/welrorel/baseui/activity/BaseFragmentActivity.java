/*
 * FragmentActivity counterpart of the template base activity. onCreate runs onPreCreate before
 * super.onCreate, then onCreateInit and the canContinue gate, followed by stack registration,
 * content view, views, listeners, data and onAfterInit. onDestroy unregisters receivers, releases
 * resources and removes the activity from ActivityStackManager. Results for the one permission
 * request code go to the granted or denied hooks and to the callback stored under that code.
 */
package com.welrorel.baseui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.collections.SelectionSet;

import manager.ActivityStackManager;

import permission.PermissionCallback;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragmentActivity extends FragmentActivity {

    /**
     * Null until onCreate passes canContinue; unregisterReceivers tolerates null for activities
     * that finished early.
     */
    private List<FragmentReceiver> receivers;
    /**
     * True until the first onResume, and again after each onPause.
     */
    private boolean paused = true;

    private final SelectionSet<PermissionCallback> permissionCallbacks = new SelectionSet<>();
    /**
     * Permission results with any other request code are ignored here.
     */
    private int permissionRequestCode = 0x99;

    /**
     * Notify registered permission callback
     *
     * @param requestCode permission request code
     * @param granted     whether the permissions have been granted
     */
    private void dispatchPermissionResult(int requestCode, boolean granted) {
        PermissionCallback callback = permissionCallbacks.get(requestCode);
        // Removed before onResult is invoked, so the stored entry is dropped even if the callback
        // throws.
        permissionCallbacks.remove(requestCode);
        if (callback != null) {
            callback.onResult(requestCode, granted);
        }
    }

    private void afterPermissionDenied() {
    }

    private void unregisterReceivers() {
        if (receivers == null) {
            return;
        }
        for (FragmentReceiver receiver : receivers) {
            try {
                // Each call is wrapped so that a receiver Android rejects as unregistered does not
                // stop the loop.
                unregisterReceiver(receiver);
            } catch (Exception ignored) {
            }
        }
        receivers.clear();
    }

    /**
     * An empty result array counts as not granted.
     */
    private boolean allGranted(int[] grantResults) {
        // An empty result array, as returned for an interrupted request, counts as denied.
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Initialize all views here
     */
    protected void initViews() {
    }

    /**
     * Returning false finishes the activity inside onCreate and skips registration and all setup
     * hooks.
     */
    protected boolean canContinue() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so settings that must precede it, such as a theme, can be
        // applied.
        onPreCreate();
        super.onCreate(savedInstanceState);
        onCreateInit();
        if (!canContinue()) {
            finish();
            return;
        }
        ActivityStackManager.getInstance().addActivity(this);
        receivers = new ArrayList<>();
        // The content view comes before initViews so that views can be found there.
        initContentView();
        initViews();
        initListeners();
        initData();
        onAfterInit();
    }

    @Override
    protected void onDestroy() {
        unregisterReceivers();
        releaseResources();
        super.onDestroy();
        // Removed from the activity stack only after super.onDestroy completes.
        ActivityStackManager.getInstance().removeActivity(this);
    }

    @Override
    protected void onPause() {
        paused = true;
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            if (allGranted(grantResults)) {
                // The subclass hook runs before the callback registered for that request code.
                onPermissionGranted(permissionRequestCode);
                dispatchPermissionResult(requestCode, true);
            } else {
                onPermissionDenied(permissionRequestCode);
                dispatchPermissionResult(requestCode, false);
                afterPermissionDenied();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Invoke after init finished
     */
    protected void onAfterInit() {

    }

    /**
     * Invoke before super.onCreate
     */
    protected void onPreCreate() {

    }

    /**
     * Set all listeners here
     */
    protected void initListeners() {

    }

    /**
     * Initialize the data
     */
    protected void initData() {

    }

    /**
     * Handle received broadcast
     *
     * @param intent broadcast
     */
    protected void onReceiveBroadcast(Intent intent) {

    }

    /**
     * Default implementation of permission request rejection
     */
    public void onPermissionDenied(int requestCode) {

    }

    /**
     * Default implementation of permission request consent
     */
    public void onPermissionGranted(int requestCode) {

    }

    /**
     * Invoke right after super.onCreate
     */
    protected void onCreateInit() {

    }

    /**
     * Release resources held by the activity when it is destroyed
     */
    protected void releaseResources() {

    }

    protected abstract int getLayoutId();

    /**
     * Uses a layout resource id by default; binding subclasses replace this with an inflated
     * binding.
     */
    protected void initContentView() {
        setContentView(getLayoutId());
    }

    /**
     * Forwards each broadcast to the activity stored in its field through onReceiveBroadcast.
     */
    private class FragmentReceiver extends BroadcastReceiver {

        BaseFragmentActivity activity;

        @Override
        public void onReceive(Context context, Intent intent) {
            activity.onReceiveBroadcast(intent);
        }
    }
}
