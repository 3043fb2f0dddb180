/*
 * Holds one ECU menu row as a step menu entry: ids, names, a parent id and parent path, an ECU
 * index, sort order and type, mapped to columns by xUtils annotations but with no @Table, so no
 * table is fixed here; tabName holds a table name and has no column. Display text is the name,
 * reached through getLangName, and the item serves as its own index. Whether a node has children
 * can be read two ways: the stored has_child column, or hasChild(), which derives it from the ECU
 * index.
 */
package com.jaltanex.diaginfoloader.commer.data;

import org.xutils.db.annotation.Column;

public class EcuInfo extends CommerStepMenuItem {
    @Column(name = "carKindID")
    private String carKindID;
    @Column(name = "description")
    private String description;
    @Column(name = "ecu_index")
    private String ecuIndex;
    @Column(name = "enName")
    private String enName;
    @Column(name = "has_child")
    private boolean hasChild;
    @Column(isId = true, name = "id")
    private String id;
    /**
     * Setting langName changes nothing the getters return, since getLangName returns name; only
     * toString shows this field.
     */
    private String langName;
    @Column(name = "multlLangID")
    private String multlLangID;
    @Column(name = "name")
    private String name;
    @Column(name = "parent")
    private int parent;
    @Column(name = "parent_path")
    private String parentPath;
    @Column(name = "sortNo")
    private int sortNo;
    private String tabName;
    @Column(name = "type")
    private String type;

    public String getDescription() {
        return this.description;
    }

    @Override
    public String getDisplayText() {
        return getLangName();
    }

    public String getEcuIndex() {
        return this.ecuIndex;
    }

    /**
     * Returns the stored has_child column, which can disagree with hasChild().
     */
    public boolean getHasChild() {
        return this.hasChild;
    }

    public String getId() {
        return this.id;
    }

    @Override
    public Object getInd() {
        return this;
    }

    public String getLangName() {
        return getName();
    }

    public String getName() {
        return this.name;
    }

    public int getParent() {
        return this.parent;
    }

    public String getParentPath() {
        return this.parentPath;
    }

    @Override
    public String getPinyin() {
        return null;
    }

    @Override
    public String getPinyinHeader() {
        return null;
    }

    public int getSortNo() {
        return this.sortNo;
    }

    public String getTabName() {
        return this.tabName;
    }

    public String getType() {
        return this.type;
    }

    /**
     * Derives the answer from ecuIndex alone and ignores the hasChild field: a null or empty
     * ecuIndex gives true, while "12" gives false, whatever has_child holds.
     */
    public boolean hasChild() {
        return this.ecuIndex == null || this.ecuIndex.isEmpty();
    }

    /**
     * Compares type with the exact, case-sensitive string "obd_pin"; a null type gives false
     * because equals is called on the literal.
     */
    public boolean isObdPin() {
        return "obd_pin".equals(this.type);
    }

    public EcuInfo setDescription(String description) {
        this.description = description;
        return this;
    }

    public EcuInfo setEcuIndex(String ecuIndex) {
        this.ecuIndex = ecuIndex;
        return this;
    }

    public EcuInfo setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
        return this;
    }

    public EcuInfo setId(String id) {
        this.id = id;
        return this;
    }

    public EcuInfo setLangName(String langName) {
        this.langName = langName;
        return this;
    }

    public EcuInfo setName(String name) {
        this.name = name;
        return this;
    }

    public EcuInfo setParent(int parent) {
        this.parent = parent;
        return this;
    }

    public EcuInfo setParentPath(String parentPath) {
        this.parentPath = parentPath;
        return this;
    }

    public EcuInfo setSortNo(int sortNo) {
        this.sortNo = sortNo;
        return this;
    }

    public EcuInfo setTabName(String tabName) {
        this.tabName = tabName;
        return this;
    }

    public EcuInfo setType(String type) {
        this.type = type;
        return this;
    }

    /**
     * Prints enName, multlLangID and carKindID, which have no getters or setters here, so this
     * output is the only place they appear.
     */
    public String toString() {
        return "\n" +
                "    EcuInfo{\n" +
                "        tabName=\"" + this.tabName + "\"\n" +
                "        id=\"" + this.id + "\"\n" +
                "        name=\"" + this.name + "\"\n" +
                "        parent=" + this.parent + "\n" +
                "        parentPath=\"" + this.parentPath + "\"\n" +
                "        hasChild=" + this.hasChild + "\n" +
                "        ecuIndex=\"" + this.ecuIndex + "\"\n" +
                "        description=\"" + this.description + "\"\n" +
                "        enName=\"" + this.enName + "\"\n" +
                "        multlLangID=\"" + this.multlLangID + "\"\n" +
                "        carKindID=\"" + this.carKindID + "\"\n" +
                "        sortNo=" + this.sortNo + "\n" +
                "        type=\"" + this.type + "\"\n" +
                "        langName=\"" + this.langName + "\"\n" +
                "    }EcuInfo\n";
    }
}
