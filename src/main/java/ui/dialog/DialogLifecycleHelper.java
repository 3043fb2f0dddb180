/*
 * Offers a bind hook that accepts a dialog lifecycle callback and ignores it.
 */
package ui.dialog;

import com.welrorel.baselib.widget.listener.DialogLifecycleCallback;

public final class DialogLifecycleHelper {
    public static void bind(DialogLifecycleCallback dialogLifecycle) {
        // No-op.
    }
}
