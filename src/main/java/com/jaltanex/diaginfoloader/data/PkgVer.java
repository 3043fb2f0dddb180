/*
 * Holds one package version: its ver string with a parsed float, a date, a path and a lic value.
 * setVer keeps fver in step through the static getVersionFloat, which DifferentialVersion also
 * uses.
 */
package com.jaltanex.diaginfoloader.data;

import java.io.Serializable;
import java.util.regex.Pattern;

public class PkgVer implements Serializable {
    private static final int SECOND_MIL = 1000;
    private String ver;
    private float fver;
    private long date;
    private String path;
    private int lic;

    /**
     * Accepts a lowercase v, then digits, then at most one dot followed by digits: v3 and v12.5
     * match, but v1.2.3 and 1.2 do not. getVersionFloat checks for null before calling this.
     */
    public static boolean matchVer( String ver) {
        final String reg = "^v[0-9]+(\\.[0-9]+)?$";
        return Pattern.compile(reg).matcher(ver).matches();
    }

    /**
     * Lowercases only for the match, so V2.5 also passes, then parses everything after the first
     * character. Unmatched or null input gives 1.0. Because the result is a float, v1.10 and v1.1
     * both give 1.1.
     */
    public static float getVersionFloat(String ver) {
        float ret = 1.f;
        if (null != ver && matchVer(ver.toLowerCase())) {
            ret = Float.parseFloat(ver.substring(1));
        }
        return ret;
    }

    public long getDate() {
        return date;
    }

    public float getFver() {
        return fver;
    }

    public int getLic() {
        return lic;
    }

    /**
     * Multiplies date by SECOND_MIL, so a date of 5 returns 5000.
     */
    public long getMilDate() {
        return date * SECOND_MIL;
    }

    public String getPath() {
        return path;
    }

    public String getVer() {
        return ver;
    }

    public PkgVer setDate(long date) {
        this.date = date;
        return this;
    }

    public PkgVer setLic(int lic) {
        this.lic = lic;
        return this;
    }

    public PkgVer setPath(String path) {
        this.path = path;
        return this;
    }

    public PkgVer setVer(String ver) {
        this.ver = ver;
        this.fver = getVersionFloat(ver);
        return this;
    }

    @Override
    public String toString() {
        return "\n" +
                "    PkgVer{\n" +
                "        ver=\"" + ver + "\"\n" +
                "        fver=" + fver + "\n" +
                "        date=" + date + "\n" +
                "        path=\"" + path + "\"\n" +
                "        lic=" + lic + "\n" +
                "    }PkgVer\n";
    }
}
