/*
 * Maps car_vehicles rows: a vehicles ID string, a name and a sort number. The table's id column is
 * bound to vehiclesId as an ordinary text column, not as the primary key. langName is a runtime
 * field that is not stored, and getDisplayText returns name, not langName.
 */
package com.jaltanex.diaginfoloader.commer.data;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "car_vehicles")
public class CarVehicles implements Serializable{
    /**
     *
     rowid INTEGER PRIMARY KEY AUTOINCREMENT,
     id TEXT,
     name TEXT,
     multlLangID TEXT,
     sortNo INT

     *
     */
    @Column(name = "id")
    private String vehiclesId;
    @Column(name = "name")
    private String name;
    /**
     * Defaults to 0 for objects built in code until setSortNo is called.
     */
    @Column(name = "sortNo")
    private int sortNo;

    //名称
    private String langName;

    public String getDisplayText() {
        return name;
    }

    public String getLangName() {
        return langName;
    }

    public int getSortNo() {
        return sortNo;
    }

    public String getVehiclesId() {
        return vehiclesId;
    }

    public CarVehicles setLangName(String langName) {
        this.langName = langName;
        return this;
    }

    public CarVehicles setName(String name) {
        this.name = name;
        return this;
    }

    public CarVehicles setSortNo(int sortNo) {
        this.sortNo = sortNo;
        return this;
    }

    public CarVehicles setVehiclesId(String vehiclesId) {
        this.vehiclesId = vehiclesId;
        return this;
    }

    /**
     * Leaves out sortNo and langName; only the ID and name are printed.
     */
    @Override
    public String toString() {
        return "\n" +
                "    CarVehicles{\n" +
                "        vehiclesId=\"" + vehiclesId + "\"\n" +
                "        name=\"" + name + "\"\n" +
                "    }CarVehicles\n";
    }
}
