package com.jaltanex.diag.data.menu;

import java.io.Serializable;

/**
 * 文本菜单项。
 */
public interface FcarTextMenuItem extends Serializable {

    /**
     * Returned as Object; its concrete type is left to the implementation.
     */
    Object getInd();

    /**
     * 获取文本菜单项的拼音。
     *
     * @return 菜单项的拼音。
     */
    String getPinyin();

    String getPyHeader();

    String[] getSearchTarget();

    /**
     * 获取菜单项文本。
     *
     * @return 菜单项文本。
     */
    String getText();

    /**
     * 判断当前菜单项是否包含子菜单。
     *
     * @return true - 有子菜单; false - 无子菜单。
     */
    boolean hasChildMenu();
}
