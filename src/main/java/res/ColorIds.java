package res;

/**
 * Fields are not final, so callers read these values at run time.
 */
public final class ColorIds {
    public static int COLOR_0 = 2131099778;
    public static int COLOR_1 = 2131100528;
    public static int COLOR_2 = 2131100535;
}
