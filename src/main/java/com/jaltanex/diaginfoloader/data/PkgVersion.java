/*
 * Describes one package version and gets its float form, fver, from the version name through
 * CustomDataDialog by way of the VersionFloatSource interface; setters return this so calls can be
 * chained.
 */
package com.jaltanex.diaginfoloader.data;

import c3.CustomDataDialog;
import c3.VersionFloatSource;

import java.io.Serializable;

public class PkgVersion implements VersionFloatSource, Serializable {
    private boolean expired;
    /**
     * Has no setter of its own; it is written only by setVerName, so it stays 0 until a version
     * name is set.
     */
    private float fver;
    private String lang;
    private String pkgName;
    private int pkgType;
    private int verCode;
    private String verName;

    public boolean getExpired() {
        return this.expired;
    }

    public float getFver() {
        return this.fver;
    }

    public String getLang() {
        return this.lang;
    }

    public String getPkgName() {
        return this.pkgName;
    }

    public int getPkgType() {
        return this.pkgType;
    }

    public int getVerCode() {
        return this.verCode;
    }

    public String getVerName() {
        return this.verName;
    }

    /**
     * Delegates to CustomDataDialog, passing this object as the source together with the version
     * string.
     */
    @Override
    public float getVersionFloat(String version) {
        return CustomDataDialog.getVersionFloat(this, version);
    }
    
    public PkgVersion setExpired(boolean expired) {
        this.expired = expired;
        return this;
    }
    
    public PkgVersion setLang(String lang) {
        this.lang = lang;
        return this;
    }
    
    public PkgVersion setPkgName(String pkgName) {
        this.pkgName = pkgName;
        return this;
    }
    
    public PkgVersion setPkgType(int pkgType) {
        this.pkgType = pkgType;
        return this;
    }
    
    public PkgVersion setVerCode(int verCode) {
        this.verCode = verCode;
        return this;
    }
    
    /**
     * Recomputes fver on each call, so fver always follows the most recently set version name.
     */
    public PkgVersion setVerName(String verName) {
        this.verName = verName;
        this.fver = getVersionFloat(verName);
        return this;
    }

    @Override
    public String toString() {
        // Multi-line, indented dump of every field, including the derived fver.
        return "\n" + "    " + "PkgVersion{" + "\n" + "        " + "pkgName=\"" + this.pkgName + '\"' + "\n" + "        " + "pkgType=" + this.pkgType + "\n" + "        " + "verName=\"" + this.verName + '\"' + "\n" + "        " + "lang=\"" + this.lang + '\"' + "\n" + "        " + "fver=" + this.fver + "\n" + "        " + "verCode=" + this.verCode + "\n" + "        " + "expired=" + this.expired + "\n" + "    " + "}" + "PkgVersion" + "\n";
    }
}
