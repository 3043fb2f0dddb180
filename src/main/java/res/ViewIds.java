package res;

/**
 * Not final, so each use reads the field at run time.
 */
public final class ViewIds {
    public static int VIEW_0 = 2131296901;
    public static int VIEW_1 = 2131296902;
    public static int VIEW_2 = 2131296974;
    public static int VIEW_3 = 2131297151;
    public static int VIEW_4 = 2131297153;
    public static int VIEW_5 = 2131297155;
    public static int VIEW_6 = 2131297384;
    public static int VIEW_7 = 2131297458;
    public static int VIEW_8 = 2131297488;
}
