/*
 * Holds four mutable static int identifiers that other code reads as ids.
 */
package app.resid;

public final class IdsMisc {
    public static int firstId = 2131297257;
    public static int secondId = 2131297259;
    public static int thirdId = 2131297260;
    public static int fourthId = 2131297261;
}
