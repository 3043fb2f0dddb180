package res;

/**
 * Not final, so callers read these at run time; values ascend with the index.
 */
public final class StringIds {
    public static int STRING_0 = 2131886238;
    public static int STRING_1 = 2131886384;
    public static int STRING_2 = 2131886434;
    public static int STRING_3 = 2131886439;
    public static int STRING_4 = 2131886463;
    public static int STRING_5 = 2131886513;
    public static int STRING_6 = 2131886579;
    public static int STRING_7 = 2131886752;
    public static int STRING_8 = 2131886803;
    public static int STRING_9 = 2131886830;
}
