/*
 * Single-method callback for reacting to a dialog being dismissed.
 */
package com.welrorel.baselib.widget.listener;

public interface DialogLifecycleCallback {
    void onDismiss();
}
