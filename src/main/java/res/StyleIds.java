package res;

/**
 * Fields are not final, so callers read these values at run time.
 */
public final class StyleIds {
    public static int STYLE_0 = 2131951904;
    public static int STYLE_1 = 2131951905;
    public static int STYLE_2 = 2131951927;
}
