/*
 * Maps a row of the system table, which its header calls the system menu table, as a step menu
 * entry that can hold child entries through the inherited child list. Each row links car,
 * car-system and ECU ids, names an ECU table and a keyword, and stores a parent id. It is shown by
 * name, serves as its own index and reports null for both pinyin forms, while key and search texts
 * come from the base class.
 */
package com.jaltanex.diaginfoloader.commer.data;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 系统菜单表:system
 */

@Table(name = "system")
public class DieselSystem extends CommerStepMenuItem {
    @Column(name = "carIndexEcuID")
    private int carIndexEcuId;
    /**
     * The Java name carIndexId maps to the car_id column, and several fields below also differ
     * from their columns (child is ecuIDs, display is showType, ecuTab is ecuTableName), so
     * queries must use the column names.
     */
    @Column(name = "car_id")
    private String carIndexId;
    @Column(name = "carSystemID")
    private int carSystemId;
    @Column(name = "ecuIDs")
    private String child;
    @Column(name = "showType")
    private String display;
    @Column(name = "ecuTableName")
    private String ecuTab;
    @Column(name = "keyWord")
    private String keyWord;
    private String langName;
    @Column(name = "name")
    private String name;
    @Column(name = "parentID")
    private int parentId;

    public int getCarIndexEcuId() {
        return this.carIndexEcuId;
    }

    public String getCarIndexId() {
        return this.carIndexId;
    }

    public int getCarSystemId() {
        return this.carSystemId;
    }

    public String getChild() {
        return this.child;
    }

    public String getDisplay() {
        return this.display;
    }

    @Override
    public String getDisplayText() {
        return getName();
    }

    public String getEcuTab() {
        return this.ecuTab;
    }

    @Override
    public Object getInd() {
        return this;
    }

    public String getKeyWord() {
        return this.keyWord;
    }

    public String getLangName() {
        return this.langName;
    }

    public String getName() {
        return this.name;
    }

    public int getParentId() {
        return this.parentId;
    }

    /**
     * Returning null for both pinyin forms replaces the TextMenuItemHelper lookups the base class
     * would give, so this entry offers no pinyin.
     */
    @Override
    public String getPinyin() {
        return null;
    }

    @Override
    public String getPinyinHeader() {
        return null;
    }

    public DieselSystem setCarIndexEcuId(int carIndexEcuId) {
        this.carIndexEcuId = carIndexEcuId;
        return this;
    }

    public DieselSystem setCarIndexId(String carIndexId) {
        this.carIndexId = carIndexId;
        return this;
    }

    public DieselSystem setCarSystemId(int carSystemId) {
        this.carSystemId = carSystemId;
        return this;
    }

    public DieselSystem setChild(String child) {
        this.child = child;
        return this;
    }

    public DieselSystem setDisplay(String display) {
        this.display = display;
        return this;
    }

    public DieselSystem setEcuTab(String ecuTab) {
        this.ecuTab = ecuTab;
        return this;
    }

    public DieselSystem setKeyWord(String keyWord) {
        this.keyWord = keyWord;
        return this;
    }

    public DieselSystem setLangName(String langName) {
        this.langName = langName;
        return this;
    }

    public DieselSystem setName(String name) {
        this.name = name;
        return this;
    }

    public DieselSystem setParentId(int parentId) {
        this.parentId = parentId;
        return this;
    }

    public String toString() {
        return "\n" +
                "    DieselSystem{\n" +
                "        name=\"" + this.name + "\"\n" +
                "        carIndexEcuId=" + this.carIndexEcuId + "\n" +
                "        carIndexId=\"" + this.carIndexId + "\"\n" +
                "        carSystemId=" + this.carSystemId + "\n" +
                "        keyWord=\"" + this.keyWord + "\"\n" +
                "        ecuTab=\"" + this.ecuTab + "\"\n" +
                "        child=\"" + this.child + "\"\n" +
                "        parentId=" + this.parentId + "\n" +
                "        display=\"" + this.display + "\"\n" +
                "        langName=\"" + this.langName + "\"\n" +
                "    }DieselSystem\n";
    }
}
