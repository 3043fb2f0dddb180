/*
 * Carries the fields of a package query: sn, a rows count, two path lists named cvpath and path,
 * and lang. Setters return this for chaining and store the given lists by reference.
 */
package com.jaltanex.diaginfoloader.data;

import java.io.Serializable;
import java.util.List;

public class PkgQueryParam implements Serializable {
    private String sn;
    private int rows;
    private List<String> cvpath;
    private List<String> path;
    private String lang;

    public List<String> getCvpath() {
        return cvpath;
    }

    public String getLang() {
        return lang;
    }

    public List<String> getPath() {
        return path;
    }

    public int getRows() {
        return rows;
    }

    public String getSn() {
        return sn;
    }

    public PkgQueryParam setCvpath(List<String> cvpath) {
        this.cvpath = cvpath;
        return this;
    }

    public PkgQueryParam setLang(String lang) {
        this.lang = lang;
        return this;
    }

    public PkgQueryParam setPath(List<String> path) {
        this.path = path;
        return this;
    }

    public PkgQueryParam setRows(int rows) {
        this.rows = rows;
        return this;
    }

    public PkgQueryParam setSn(String sn) {
        this.sn = sn;
        return this;
    }

    /**
     * The lists print through their own toString, so a null list shows as null and an empty one as
     * []. Strings are printed in quotes.
     */
    @Override
    public String toString() {
        return "\n" +
                "    PkgQueryParam{\n" +
                "        sn=\"" + sn + "\"\n" +
                "        rows=" + rows + "\n" +
                "        cvpath=" + cvpath + "\n" +
                "        path=" + path + "\n" +
                "        lang=\"" + lang + "\"\n" +
                "    }PkgQueryParam\n";
    }
}
