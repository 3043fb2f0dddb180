/*
 * Holds two ascending int arrays of attribute identifiers and a run of int positions for indexing
 * into them. Every field is static and mutable, so any caller can reassign it.
 */
package app.resid;

public final class IdsStyleable {
    /**
     * Has 18 entries, so its valid positions are 0 to 17, and index18 through index21 fall outside
     * it.
     */
    public static int[] attrsPrimary = {
        2130969670,
        2130969671,
        2130969675,
        2130969676,
        2130969677,
        2130969678,
        2130969679,
        2130969680,
        2130969700,
        2130969713,
        2130969716,
        2130969717,
        2130969718,
        2130969719,
        2130969720,
        2130969721,
        2130969722,
        2130969725,
    };

    /**
     * Has 22 entries at positions 0 to 21, so every indexN field from index1 to index21 fits
     * inside it.
     */
    public static int[] attrsExtended = {
        2130969670,
        2130969671,
        2130969675,
        2130969676,
        2130969677,
        2130969678,
        2130969679,
        2130969680,
        2130969689,
        2130969700,
        2130969713,
        2130969716,
        2130969717,
        2130969718,
        2130969720,
        2130969721,
        2130969722,
        2130969723,
        2130969724,
        2130969725,
        2130969726,
        2130969727,
    };

    /**
     * Each indexN field holds the plain value N, a position within one of the arrays above; no
     * field covers position 0.
     */
    public static int index1 = 1;
    public static int index2 = 2;
    public static int index3 = 3;
    public static int index4 = 4;
    public static int index5 = 5;
    public static int index6 = 6;
    public static int index7 = 7;
    public static int index8 = 8;
    public static int index9 = 9;
    public static int index10 = 10;
    public static int index11 = 11;
    public static int index12 = 12;
    public static int index13 = 13;
    public static int index14 = 14;
    public static int index15 = 15;
    public static int index16 = 16;
    public static int index17 = 17;
    public static int index18 = 18;
    public static int index19 = 19;
    public static int index20 = 20;
    public static int index21 = 21;
    /**
     * With no initializer this is 0, the default for a static int.
     */
    public static int unsetValue;
}
