/*
 * Resolves a dimension resource id to whole pixels through the resources of the holder's Context.
 */
package com.jaltanex.diag.widget;

public final class DimenUtils {
    public static int getDimensionPixelSize(ContextHolder contextHolder, int id) {
        return contextHolder.getContext().getResources().getDimensionPixelSize(id);
    }
}
