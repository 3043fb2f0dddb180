/*
 * Holds one language's version string together with its float form. setVer keeps fver in step, and
 * the float comes from VersionParser with this object passed as the VersionProvider.
 */
package com.jaltanex.diaginfoloader.data;

import version.VersionParser;
import version.VersionProvider;

import java.io.Serializable;

public class LangVer implements VersionProvider, Serializable {
    private String lang;
    private String ver;
    private float fver;

    private LangVer updateFver() {
        this.fver = getVersionFloat(getVer());
        return this;
    }

    public float getFver() {
        return fver;
    }

    public String getLang() {
        return lang;
    }

    public String getVer() {
        return ver;
    }

    @Override
    public float getVersionFloat(String ver) {
        return VersionParser.parseFloat(this, ver);
    }

    public LangVer setLang(String lang) {
        this.lang = lang;
        return this;
    }

    /**
     * fver changes only through this setter, and setLang never touches it. DiagPkgVer.getLangFVer
     * reads this value.
     */
    public LangVer setVer(String ver) {
        this.ver = ver;
        return updateFver();
    }

    @Override
    public String toString() {
        return "\n" +
                "    LangVer{\n" +
                "        lang=\"" + lang + "\"\n" +
                "        ver=\"" + ver + "\"\n" +
                "        fver=" + fver + "\n" +
                "    }LangVer\n";
    }
}
