/*
 * Plain serializable holder, not mapped to any table, that pairs a CarBrand with the ID and name
 * of the group it is listed under; CarGroup keeps a list of these. toString nests the brand's full
 * dump.
 */
package com.jaltanex.diaginfoloader.commer.data;

import java.io.Serializable;

public class CollectionBrand implements Serializable {
    private int groupId;
    private String groupName;
    /**
     * Keeps the reference passed to setCarBrand without copying it; if that is null, toString
     * prints null.
     */
    private CarBrand carBrand;

    public CarBrand getCarBrand() {
        return carBrand;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public CollectionBrand setCarBrand(CarBrand carBrand) {
        this.carBrand = carBrand;
        return this;
    }

    public CollectionBrand setGroupId(int groupId) {
        this.groupId = groupId;
        return this;
    }

    public CollectionBrand setGroupName(String groupName) {
        this.groupName = groupName;
        return this;
    }

    @Override
    public String toString() {
        return "\n" +
                "    CollectionBrand{\n" +
                "        groupId=\"" + groupId + "\"\n" +
                "        groupName=\"" + groupName + "\"\n" +
                "        carBrand=" + carBrand + "\n" +
                "    }CollectionBrand\n";
    }
}
