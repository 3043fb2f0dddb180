/*
 * Holds three fixed integer values in public static fields that are not final.
 */
package app.resids;

public final class AttrIds {

	public static int attrIdA = 2130968629;

	public static int attrIdB = 2130969229;

	public static int attrIdC = 2130969483;

}
