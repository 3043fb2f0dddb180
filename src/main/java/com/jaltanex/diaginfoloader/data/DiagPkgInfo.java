/*
 * Holds one diagnostic package's pkgName, pkgPath, lang, ver and licSn strings plus the hasDict
 * and dataValid flags. Setters return this so an instance is built in one chain, and nothing is
 * validated.
 */
package com.jaltanex.diaginfoloader.data;

import java.io.Serializable;

public class DiagPkgInfo implements Serializable {
    private String pkgName;
    private String pkgPath;
    private String lang;
    private String ver;
    private String licSn;
    private boolean hasDict;
    private boolean dataValid;

    public boolean getDataValid() {
        return dataValid;
    }

    public boolean getHasDict() {
        return hasDict;
    }

    public String getLang() {
        return lang;
    }

    public String getLicSn() {
        return licSn;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getPkgPath() {
        return pkgPath;
    }

    public String getVer() {
        return ver;
    }

    public DiagPkgInfo setDataValid(boolean dataValid) {
        this.dataValid = dataValid;
        return this;
    }

    public DiagPkgInfo setHasDict(boolean hasDict) {
        this.hasDict = hasDict;
        return this;
    }

    public DiagPkgInfo setLang(String lang) {
        this.lang = lang;
        return this;
    }

    public DiagPkgInfo setLicSn(String licSn) {
        this.licSn = licSn;
        return this;
    }

    public DiagPkgInfo setPkgName(String pkgName) {
        this.pkgName = pkgName;
        return this;
    }

    public DiagPkgInfo setPkgPath(String pkgPath) {
        this.pkgPath = pkgPath;
        return this;
    }

    public DiagPkgInfo setVer(String ver) {
        this.ver = ver;
        return this;
    }

    /**
     * Starts with a newline and indents by four spaces, the layout the other data classes here
     * share, so the block lines up inside a log line or inside another object's toString. Strings
     * are wrapped in quotes, so a null string prints as "null" between them, while the booleans
     * print bare.
     */
    @Override
    public String toString() {
        return "\n" +
                "    DiagPkgInfo{\n" +
                "        pkgName=\"" + pkgName + "\"\n" +
                "        pkgPath=\"" + pkgPath + "\"\n" +
                "        lang=\"" + lang + "\"\n" +
                "        ver=\"" + ver + "\"\n" +
                "        licSn=\"" + licSn + "\"\n" +
                "        hasDict=" + hasDict + "\n" +
                "        dataValid=" + dataValid + "\n" +
                "    }DiagPkgInfo\n";
    }
}
