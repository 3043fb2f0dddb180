/*
 * Static accessors keyed by an IPkgInfoProvider; only isAuthVer and getLogPath consult the
 * provider, while every other method returns a fixed value such as false, null, an empty string,
 * 0, 1 or true, whatever provider is given.
 */
package com.jaltanex.diaginfoloader;

public final class DisplayHelper {
    public static boolean isFeatureEnabled(IPkgInfoProvider provider) {
        return false;
    }

    /**
     * Dereferences provider, so a null provider throws NullPointerException here and in
     * getLogPath, whereas the fixed-value methods accept null.
     */
    public static boolean isAuthVer(IPkgInfoProvider provider) {
        return provider.authVer();
    }

    public static String getServerUrl(IPkgInfoProvider provider) {
        return null;
    }

    public static String getAppName(IPkgInfoProvider provider) {
        return "";
    }

    public static String getVersionName(IPkgInfoProvider provider) {
        return null;
    }

    public static int getSdkVersion(IPkgInfoProvider provider) {
        return 1;
    }

    public static int getVersionCode(IPkgInfoProvider provider) {
        return 0;
    }

    public static String getPathFor(IPkgInfoProvider provider, String year) {
        return null;
    }

    /**
     * Passes the date and year through and gives null for the three remaining provider arguments.
     */
    public static String getLogPath(IPkgInfoProvider provider, String currentDate, String year) {
        return provider.getLogPath(currentDate, year, null, null, null);
    }

    public static String[] getLanguages(IPkgInfoProvider provider) {
        return null;
    }

    public static String[] getCountries(IPkgInfoProvider provider) {
        return null;
    }

    public static String[] getModels(IPkgInfoProvider provider) {
        return null;
    }

    public static boolean isDebug(IPkgInfoProvider provider) {
        return false;
    }

    public static int getMaxCount(IPkgInfoProvider provider) {
        return 0;
    }

    public static long getTimeout(IPkgInfoProvider provider) {
        return 0;
    }

    /**
     * Besides isAuthVer, this is the only method that can report true, and it always does.
     */
    public static boolean isEnabled(IPkgInfoProvider provider) {
        return true;
    }

    public static boolean isSilent(IPkgInfoProvider provider) {
        return false;
    }

    public static boolean isLocal(IPkgInfoProvider provider) {
        return false;
    }

    public static boolean isSkipped(IPkgInfoProvider provider) {
        return false;
    }
}
