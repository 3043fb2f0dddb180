/*
 * Holds a single mutable static int identifier for a layout resource.
 */
package app.resid;

public final class IdsLayout {
    public static int layoutId = 2131493188;
}
