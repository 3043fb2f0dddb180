/*
 * Holds four attribute resource ids as mutable static integer fields.
 */
package res;

public final class AttrIds {
    public static int ATTR_0 = 2130771997;
    public static int ATTR_1 = 2130771998;
    public static int ATTR_2 = 2130772000;
    public static int ATTR_3 = 2130772001;
}
