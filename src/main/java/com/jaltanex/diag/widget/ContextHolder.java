/*
 * Exposes a Context so helpers such as DimenUtils can reach Android resources.
 */
package com.jaltanex.diag.widget;

import android.content.Context;

public interface ContextHolder {
    Context getContext();
}
