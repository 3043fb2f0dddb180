/*
 * Holds version data for a diagnostic package: a version name with its float form, an integer
 * version code, per-language versions, and the dpdt entries and dpdtAppVer. The per-language list
 * is mirrored into langVerMap keyed by language. getLangVer and getLangFVer read only that map and
 * fall back to the package-wide values when the map is empty or lacks the language. setLangVer
 * rebuilds the map, but setLangVerMap replaces it without touching the list, so list and map agree
 * only when the list is set through setLangVer.
 */
package com.jaltanex.diaginfoloader.data;

import app.tools.NetworkUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.annotation.JSONField;

public class DiagPkgVer implements Serializable {
    private String pkgName;
    private String verName;
    private float verF;
    private int verCode;

    private List<LangVer> langVer;

    /**
     * Left out of fastjson output because it is rebuilt from langVer.
     */
    @JSONField(serialize = false)
    private HashMap<String, LangVer> langVerMap;

    private List<DpdtFwVer> dpdtFwVer;

    private String dpdtAppVer;

    private boolean encrypt;

    /**
     * Reuses the existing map when there is one. Entries are keyed by LangVer.getLang, so when two
     * entries share a language only the later one is kept. A null list leaves the map empty, and
     * lookups then fall back to the package-wide version.
     */
    private void updateLangVerMap() {
        if (null == langVerMap) {
            langVerMap = new HashMap<>();
        }
        langVerMap.clear();
        if (null != langVer) {
            for (LangVer l : langVer) {
                langVerMap.put(l.getLang(), l);
            }
        }
    }

    public String getDpdtAppVer() {
        return dpdtAppVer;
    }

    public List<DpdtFwVer> getDpdtFwVer() {
        return dpdtFwVer;
    }

    public boolean getEncrypt() {
        return encrypt;
    }

    /**
     * Picks the sort key: true gives the integer verCode widened to float, false gives verF. With
     * verCode 7 and verF 2.5, the result is 7.0 or 2.5.
     */
    public float getFVerCode(boolean verCode) {
        return verCode ? this.verCode: verF;
    }

    public float getFver() {
        return verF;
    }

    public float getLangFVer(String lang) {
        float ret = getFver();
        if (null != langVerMap && !langVerMap.isEmpty()) {
            LangVer l = langVerMap.get(lang);
            if (null != l) {
                ret = l.getFver();
            }
        }
        return ret;
    }

    public List<LangVer> getLangVer() {
        return langVer;
    }

    public HashMap<String, LangVer> getLangVerMap() {
        return langVerMap;
    }

    public String getPkgName() {
        return pkgName;
    }

    public int getVerCode() {
        return verCode;
    }

    public float getVerF() {
        return verF;
    }

    public String getVerName() {
        return verName;
    }

    public DiagPkgVer setDpdtAppVer(String dpdtAppVer) {
        this.dpdtAppVer = dpdtAppVer;
        return this;
    }

    public DiagPkgVer setDpdtFwVer(List<DpdtFwVer> dpdtFwVer) {
        this.dpdtFwVer = dpdtFwVer;
        return this;
    }

    /**
     * Turns each map entry into a DpdtFwVer with the key as dev and the value as ver. A null map
     * gives an empty list rather than null, and the list order follows HashMap iteration, which is
     * not defined.
     */
    public DiagPkgVer setDpdtFwVer(HashMap<String,String> dpdtFwVer) {
        List<DpdtFwVer> list = new ArrayList<>();
        if (null != dpdtFwVer) {
            for (Map.Entry<String, String> next : dpdtFwVer.entrySet()) {
                list.add(new DpdtFwVer().setDev(next.getKey()).setVer(next.getValue()));
            }
        }
        return setDpdtFwVer(list);
    }

    public DiagPkgVer setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
        return this;
    }

    public DiagPkgVer setFver(float ver) {
        this.verF = ver;
        return this;
    }

    public DiagPkgVer setLangVer(List<LangVer> langVer) {
        this.langVer = langVer;
        updateLangVerMap();
        return this;
    }

    public DiagPkgVer setLangVerMap(HashMap<String, LangVer> langVerMap) {
        this.langVerMap = langVerMap;
        return this;
    }

    public DiagPkgVer setPkgName(String pkgName) {
        this.pkgName = pkgName;
        return this;
    }

    public DiagPkgVer setVerCode(int verCode) {
        this.verCode = verCode;
        return this;
    }

    public DiagPkgVer setVerF(float ver) {
        this.verF = ver;
        return this;
    }

    /**
     * Also recomputes verF from the new name, so a value set earlier with setVerF or setFver is
     * overwritten. Call those after setVerName to keep a different float.
     */
    public DiagPkgVer setVerName(String ver) {
        this.verName = ver;
        return updateFVer();
    }

    public DiagPkgVer updateFVer() {
        this.verF = NetworkUtil.getVersionFloat(this.verName);
        return this;
    }

    public String getLangVer(String lang) {
        String ret = getVerName();
        if (null != langVerMap && !langVerMap.isEmpty()) {
            LangVer l = langVerMap.get(lang);
            if (null != l) {
                ret = l.getVer();
            }
        }
        return ret;
    }

}
