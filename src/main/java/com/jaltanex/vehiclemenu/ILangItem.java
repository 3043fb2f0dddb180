/*
 * Contract for entries whose name is set per language, keyed by id and type.
 */
package com.jaltanex.vehiclemenu;

public interface ILangItem {
    String getLang();
    void setLang(String lang);

    String getLangId();
    String getLangType();

    void setLangName(String langName);
}
