/*
 * Represents a car by name with its pinyin forms, for use as a text menu entry; equality and
 * hashing use only the name, so two instances with the same name count as one in sets and maps.
 */
package com.jaltanex.diaginfoloader.commer.data;

import menu.text.TextMenuItemHelper;

public class CustomCar implements CommerTextMenuItem {
    private String name;
    private String pinyin;
    private String pinyinHeader;

    @Override
    public boolean equals(Object other) {
        // Two cars with null names are unequal unless they are the same instance, because the name
        // check needs this.name to be non-null; hashCode gives both 0, which stays consistent with
        // that.
        return (this == other) || (!(other == null || getClass() != other.getClass())
                && this.name != null && this.name.equals(((CustomCar) other).name));
    }

    @Override
    public int hashCode() {
        return this.name == null ? 0 : this.name.hashCode();
    }

    @Override
    public String getDisplayText() {
        return this.name;
    }

    @Override
    public Object getInd() {
        // The car serves as its own index object.
        return this;
    }

    @Override
    public Object getKey() {
        return TextMenuItemHelper.identity(this);
    }

    public String getName() {
        return this.name;
    }

    @Override
    public String getPinyin() {
        return this.pinyin;
    }

    @Override
    public String getPinyinHeader() {
        return this.pinyinHeader;
    }

    @Override
    public String[] getSearchMatch() {
        return TextMenuItemHelper.textsOf(this);
    }

    public CustomCar setName(String name) {
        this.name = name;
        return this;
    }

    public CustomCar setPinyin(String pinyin) {
        this.pinyin = pinyin;
        return this;
    }

    public CustomCar setPinyinHeader(String pinyinHeader) {
        this.pinyinHeader = pinyinHeader;
        return this;
    }

    public String toString() {
        return "\n" +
                "    CustomCar{\n" +
                "        name=\"" + this.name + "\"\n" +
                "    }CustomCar\n";
    }
}
