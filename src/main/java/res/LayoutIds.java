package res;

/**
 * Fields are not final, so callers read these values at run time.
 */
public final class LayoutIds {
    public static int LAYOUT_0 = 2131493081;
    public static int LAYOUT_1 = 2131493199;
    public static int LAYOUT_2 = 2131493200;
}
