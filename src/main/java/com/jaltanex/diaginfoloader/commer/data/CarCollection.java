/*
 * Stores one saved brand entry in car_collection: the group it was saved under, the brand ID, a
 * time stamp and an ex_menu flag. Rows are keyed by an integer id, and no column here is declared
 * unique, so the same group and brand pair can be stored twice.
 */
package com.jaltanex.diaginfoloader.commer.data;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "car_collection")
public class CarCollection implements Serializable {
    @Column(name = "id", isId = true)
    private int id;

    /**
     * Builds a string key by concatenation: getKey(3, 15) gives {groupId:'3',carId:15'}. It reads
     * no instance state, so it can be called without a row.
     */
    public static final String getKey(int groupId, int carId) {
        return "{groupId:'" + groupId + "',carId:" + carId + "'}";
    }

    @Column(name = "group_id")
    private int groupId;
    @Column(name = "brand_id")
    private int brandId;
    @Column(name = "time")
    private long time;
    @Column(name = "ex_menu")
    private int exMenu;


    public int getBrandId() {
        return brandId;
    }

    public int getExMenu() {
        return exMenu;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getId() {
        return id;
    }

    public long getTime() {
        return time;
    }

    public CarCollection setBrandId(int brandId) {
        this.brandId = brandId;
        return this;
    }

    public CarCollection setExMenu(int exMenu) {
        this.exMenu = exMenu;
        return this;
    }

    public CarCollection setGroupId(int groupId) {
        this.groupId = groupId;
        return this;
    }

    public CarCollection setId(int id) {
        this.id = id;
        return this;
    }

    public CarCollection setTime(long time) {
        this.time = time;
        return this;
    }

    @Override
    public String toString() {
        return "\n" +
                "    CarCollection{\n" +
                "        id=" + id + "\n" +
                "        groupId=\"" + groupId + "\"\n" +
                "        brandId=\"" + brandId + "\"\n" +
                "        time=" + time + "\n" +
                "    }CarCollection\n";
    }
}
