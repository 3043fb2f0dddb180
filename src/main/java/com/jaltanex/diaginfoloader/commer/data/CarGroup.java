/*
 * Maps car_group rows, each a named group with a numeric groupId. It also carries runtime-only
 * lists: the CollectionBrand entries that belong to the group and a list of integer indexes. Only
 * fields with @Column are stored, so langName, carBrandList and itemIndexList, set through the
 * chained setters, are empty again when a row is read back.
 */
package com.jaltanex.diaginfoloader.commer.data;

import java.io.Serializable;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 车品牌分组
 */
@Table(name = "car_group")
public class CarGroup implements Serializable {
    /**
     * rowid INTEGER PRIMARY KEY AUTOINCREMENT,
     * carGroupID INT,
     * name TEXT,
     * multlLangID TEXT,
     * enName TEXT,
     * sortNo INT
     */
    @Column(name = "rowid", isId = true)
    private int id;
    /**
     * The group's own ID from carGroupID, separate from the rowid primary key above.
     */
    @Column(name = "carGroupID")
    private int groupId;
    @Column(name = "name")
    private String name;
    @Column(name = "multlLangID")
    private String multlLangID;
    @Column(name = "enName")
    private String enName;
    @Column(name = "sortNo")
    private int sortNo;

    /**
     * Not a column; set through setLangName and never stored.
     */
    private String langName;

    private List<CollectionBrand> carBrandList;
    private List<Integer> itemIndexList;

    public List<CollectionBrand> getCarBrandList() {
        return carBrandList;
    }

    /**
     * Returns name, not langName.
     */
    public String getDisplayText() {
        return getName();
    }

    public int getGroupId() {
        return groupId;
    }

    public List<Integer> getItemIndexList() {
        return itemIndexList;
    }

    public String getLangName() {
        return langName;
    }

    public String getName() {
        return name;
    }

    public CarGroup setCarBrandList(List<CollectionBrand> carBrandList) {
        this.carBrandList = carBrandList;
        return this;
    }

    public CarGroup setGroupId(int groupId) {
        this.groupId = groupId;
        return this;
    }

    public CarGroup setItemIndexList(List<Integer> itemIndexList) {
        this.itemIndexList = itemIndexList;
        return this;
    }

    public CarGroup setLangName(String langName) {
        this.langName = langName;
        return this;
    }

    public CarGroup setName(String name) {
        this.name = name;
        return this;
    }

    @Override
    public String toString() {
        // Nests each CollectionBrand's toString, which prints its whole CarBrand in turn, so the
        // output grows with the list.
        return "\n" +
                "    CarGroup{\n" +
                "        groupId=" + groupId + "\n" +
                "        name=\"" + name + "\"\n" +
                "        langName=\"" + langName + "\"\n" +
                "        carBrandList=" + carBrandList + "\n" +
                "    }CarGroup\n";
    }
}
