/*
 * Maps a key and value pair of strings to the car_menu_set table.
 */
package com.jaltanex.vehiclemenu;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 车型菜单的配置
 */
@Table(name = CarMenuDbKey.CAR_MENU_SET)
public class CarMenuSet {

    /**
     * String primary key; CarMenuDb writes the row with id car_menu_set and value "true", and only
     * checks that the row exists, not its value.
     */
    @Column(name = CarMenuDbKey.ID, isId = true)
    private String id;
    @Column(name = CarMenuDbKey.VALUE)
    private String value;

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public CarMenuSet setId(String id) {
        this.id = id;
        return this;
    }

    public CarMenuSet setValue(String value) {
        this.value = value;
        return this;
    }

    @Override
    public String toString() {
        return "\n" +
                "    CarMenuSet{\n" +
                "        id=\"" + id + "\"\n" +
                "        value=\"" + value + "\"\n" +
                "    }CarMenuSet\n";
    }
}
