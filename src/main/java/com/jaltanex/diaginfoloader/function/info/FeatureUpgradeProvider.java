/*
 * Base for feature upgrade providers: each subclass supplies an upgrade id and a package name, and
 * may override hooks whose defaults mean no package level, no version file, no copy or skip lists,
 * no current version, integer version codes and no version write.
 */
package com.jaltanex.diaginfoloader.function.info;

import com.jaltanex.diaginfoloader.data.DiagPkgVer;

import d3.VciAidl;

import java.io.File;
import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public abstract class FeatureUpgradeProvider implements Serializable {
    
    public static FeatureUpgradeProvider create(String lang) {
        VciAidl.load();
        throw null;
    }
    
    public static FeatureUpgradeProvider create(String code, String lang) {
        if (code != null) {
            VciAidl.load();
            throw null;
        }
        return null;
    }
    
    /**
     * Matches only a non-empty code against the annotation's code, ignoring case; a null or empty
     * acceptLang accepts any language, otherwise lang must appear exactly, so code BATTERY_TEST
     * with acceptLang {en} matches for en but not for EN.
     */
    private static boolean modelFunction(String code, e3.FeatureInfo featureInfo, String lang) {
        if (code != null) {
            if (!(code.isEmpty() || featureInfo == null)) {
                if (code.equalsIgnoreCase(featureInfo.code())) {
                    String[] acceptLang = featureInfo.acceptLang();
                    return acceptLang != null && acceptLang.length != 0 ? Arrays.asList(acceptLang).contains(lang) : true;
                }
                return false;
            }
        }
        return false;
    }
    
    public boolean containsPkgLevel() {
        return false;
    }
    
    public String getDataPath() {
        VciAidl.load();
        throw null;
    }
    
    public abstract int getOssUpgradeId();
    
    public abstract String getPkgName();
    
    /**
     * Package folder, built by joining the data path with the package name.
     */
    public String getPkgPath() {
        return new File(getDataPath(), getPkgName()).getAbsolutePath();
    }
    
    public File getVerFile() {
        return null;
    }
    
    public List<String> lastCopy() {
        return null;
    }
    
    public DiagPkgVer readCurrentVer() {
        return null;
    }
    
    public List<String> skipFile() {
        return null;
    }
    
    public boolean useIntVerCode() {
        return true;
    }
    
    public void writeVerInfo(int verCode, String verName) {
    }
}
