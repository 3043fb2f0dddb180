/*
 * Holds one integer value in a public static field that is not final.
 */
package app.strids;

public final class StringIds {

	public static int appStringId = 2131886112;

}
