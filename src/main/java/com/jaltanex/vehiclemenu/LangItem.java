package com.jaltanex.vehiclemenu;

/**
 * Base of the menu items whose name can be localized: it keeps the language of the name, and the
 * subclasses say which item (getLangId, getLangType) a localized name belongs to.
 */
public abstract class LangItem implements ILangItem {
    private String lang;

    @Override
    public String getLang() {
        return lang;
    }

    @Override
    public void setLang(String lang) {
        this.lang = lang;
    }
}
