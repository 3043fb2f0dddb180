/*
 * Submission check that returns true for any callback and any item list.
 */
package com.jaltanex.diag.diagview.datastream;

import java.util.List;

public final class StreamFilters {
    public static boolean canSubmit(StreamSelectDialog.ConfirmCallback callback, List items) {
        return true;
    }
}
