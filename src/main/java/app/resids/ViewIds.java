/*
 * Holds 45 distinct integer values in public static fields that other code reads by name. The
 * fields are not final, so any code can reassign them at run time.
 */
package app.resids;

public final class ViewIds {

	/**
	 * viewIdA to viewIdG take seven consecutive values, starting one above viewIdLz.
	 */
	public static int viewIdA = 2131296335;

	public static int viewIdB = 2131296336;

	public static int viewIdC = 2131296337;

	public static int viewIdD = 2131296338;

	public static int viewIdE = 2131296339;

	public static int viewIdF = 2131296340;

	public static int viewIdG = 2131296341;

	/**
	 * viewIdH to viewIdP are consecutive, and viewIdQ to viewIdS continue after skipping one
	 * value.
	 */
	public static int viewIdH = 2131297324;

	public static int viewIdI = 2131297325;

	public static int viewIdJ = 2131297326;

	public static int viewIdK = 2131297327;

	public static int viewIdL = 2131297328;

	public static int viewIdM = 2131297329;

	public static int viewIdN = 2131297330;

	public static int viewIdO = 2131297331;

	public static int viewIdP = 2131297332;

	public static int viewIdQ = 2131297334;

	public static int viewIdR = 2131297335;

	public static int viewIdS = 2131297336;

	/**
	 * viewIdLa to viewIdLz hold 26 consecutive values in letter order.
	 */
	public static int viewIdLa = 2131296309;

	public static int viewIdLb = 2131296310;

	public static int viewIdLc = 2131296311;

	public static int viewIdLd = 2131296312;

	public static int viewIdLe = 2131296313;

	public static int viewIdLf = 2131296314;

	public static int viewIdLg = 2131296315;

	public static int viewIdLh = 2131296316;

	public static int viewIdLi = 2131296317;

	public static int viewIdLj = 2131296318;

	public static int viewIdLk = 2131296319;

	public static int viewIdLl = 2131296320;

	public static int viewIdLm = 2131296321;

	public static int viewIdLn = 2131296322;

	public static int viewIdLo = 2131296323;

	public static int viewIdLp = 2131296324;

	public static int viewIdLq = 2131296325;

	public static int viewIdLr = 2131296326;

	public static int viewIdLs = 2131296327;

	public static int viewIdLt = 2131296328;

	public static int viewIdLu = 2131296329;

	public static int viewIdLv = 2131296330;

	public static int viewIdLw = 2131296331;

	public static int viewIdLx = 2131296332;

	public static int viewIdLy = 2131296333;

	public static int viewIdLz = 2131296334;

}
