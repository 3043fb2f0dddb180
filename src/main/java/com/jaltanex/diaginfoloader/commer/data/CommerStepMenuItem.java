/*
 * Supplies the behaviour shared by step menu entries: a mutable list of child items that lets them
 * form a tree, and key, pinyin, pinyin header and search texts that all delegate to
 * TextMenuItemHelper with the item itself.
 */
package com.jaltanex.diaginfoloader.commer.data;

import menu.text.TextMenuItemHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class CommerStepMenuItem implements CommerTextMenuItem {
    /**
     * Starts empty rather than null, so getChildList can be iterated before any children are set;
     * setChildList replaces the list by reference.
     */
    private List<CommerStepMenuItem> childList = new ArrayList<>();

    public List<CommerStepMenuItem> getChildList() {
        return this.childList;
    }

    @Override
    public Object getKey() {
        return TextMenuItemHelper.identity(this);
    }

    @Override
    public String getPinyin() {
        return TextMenuItemHelper.pinyinOf(this);
    }

    @Override
    public String getPinyinHeader() {
        return TextMenuItemHelper.headerOf(this);
    }

    @Override
    public String[] getSearchMatch() {
        return TextMenuItemHelper.textsOf(this);
    }

    public CommerStepMenuItem setChildList(List<CommerStepMenuItem> childList) {
        this.childList = childList;
        return this;
    }
}
