/*
 * Holds eight mutable static int identifiers for string resources, with values that run
 * consecutively and no gaps between them.
 */
package app.resid;

public final class IdsString {
    public static int textFirst = 2131886697;
    public static int textSecond = 2131886698;
    public static int textThird = 2131886699;
    public static int textFourth = 2131886700;
    public static int textFifth = 2131886701;
    public static int textSixth = 2131886702;
    public static int textSeventh = 2131886703;
    public static int textEighth = 2131886704;
}
