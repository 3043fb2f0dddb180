/*
 * Row type for the car_ver_lic table, holding a language code and its auth code, with id as the
 * identifier column. Setters return this so a row can be built in one chain, as
 * LicenseDb.saveLangAuth does.
 */
package com.jaltanex.diaginfoloader.auth;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "car_ver_lic")
public class VerLicLang implements Serializable {
    @Column(name = "auth")
    private String auth;

    @Column(name = "id", isId = true)
    private int id;

    @Column(name = "lang")
    private String lang;

    public String getAuth() {
        return auth;
    }

    public int getId() {
        return id;
    }

    public String getLang() {
        return lang;
    }

    public VerLicLang setAuth(String auth) {
        this.auth = auth;
        return this;
    }

    public VerLicLang setId(int id) {
        this.id = id;
        return this;
    }

    public VerLicLang setLang(String lang) {
        this.lang = lang;
        return this;
    }

    /**
     * Renders an indented multi-line block, with lang and auth wrapped in quotes.
     */
    @Override
    public String toString() {
        return "\n" +
                "    VerLicLang{\n" +
                "        id=" + id + "\n" +
                "        lang=\"" + lang + "\"\n" +
                "        auth=\"" + auth + "\"\n" +
                "    }VerLicLang\n";
    }
}
