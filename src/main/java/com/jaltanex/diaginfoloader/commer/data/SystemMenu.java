/*
 * Row type for the system_menu table that also acts as a menu item through CommerStepMenuItem. Its
 * display text is the menu name, and its index object is the row itself. Each row carries a parent
 * flag, the ECU list as text and a table name, and the int id is the table's key. Pinyin lookups
 * return null for every row.
 */
package com.jaltanex.diaginfoloader.commer.data;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "system_menu")
public class SystemMenu extends CommerStepMenuItem {
    @Column(name = "id", isId = true)
    private int id;
    @Column(name = "menuId")
    private String menuId;
    @Column(name = "menuName")
    private String menuName;
    /**
     * The column name isparent is lower case, while the getter and setter use IsParent.
     */
    @Column(name = "isparent")
    private boolean isParent;
    /**
     * The ECU list is stored as one string column; any splitting into single ECUs happens outside
     * this class.
     */
    @Column(name = "ecuList")
    private String ecuList;
    @Column(name = "tablename")
    private String tableName;

    @Override
    public String getDisplayText() {
        // This goes through getMenuName, so a null name gives null display text.
        return getMenuName();
    }

    public String getEcuList() {
        return ecuList;
    }

    public int getId() {
        return id;
    }

    @Override
    public Object getInd() {
        // Returning the row itself means a caller holding the index gets every column back without
        // another lookup.
        return this;
    }

    public boolean getIsParent() {
        return isParent;
    }

    public String getMenuId() {
        return menuId;
    }

    public String getMenuName() {
        return menuName;
    }

    @Override
    public String getPinyin() {
        // No pinyin is kept for a menu row, so callers of this and getPinyinHeader must handle
        // null.
        return null;
    }

    @Override
    public String getPinyinHeader() {
        return null;
    }

    public String getTableName() {
        return tableName;
    }

    public SystemMenu setEcuList(String ecuList) {
        this.ecuList = ecuList;
        return this;
    }

    public SystemMenu setId(int id) {
        this.id = id;
        return this;
    }

    public SystemMenu setIsParent(boolean isParent) {
        this.isParent = isParent;
        return this;
    }

    public SystemMenu setMenuId(String menuId) {
        this.menuId = menuId;
        return this;
    }

    public SystemMenu setMenuName(String menuName) {
        this.menuName = menuName;
        return this;
    }

    public SystemMenu setTableName(String tableName) {
        this.tableName = tableName;
        return this;
    }

    @Override
    public String toString() {
        // The string columns are quoted, while id and isParent are printed bare.
        return "\n" +
                "    SystemMenu{\n" +
                "        id=" + id + "\n" +
                "        menuId=\"" + menuId + "\"\n" +
                "        menuName=\"" + menuName + "\"\n" +
                "        isParent=" + isParent + "\n" +
                "        ecuList=\"" + ecuList + "\"\n" +
                "        tableName=\"" + tableName + "\"\n" +
                "    }SystemMenu\n";
    }
}
