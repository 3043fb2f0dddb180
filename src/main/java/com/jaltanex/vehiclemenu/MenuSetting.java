/*
 * A name/value setting row of the car_menu_setting table, mapped by xUtils annotations; each
 * setter returns the same object so several fields can be set in one chained expression.
 */
package com.jaltanex.vehiclemenu;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "car_menu_setting")
public class MenuSetting {
    @Column(name = "id", isId = true)
    private int id;

    /**
     * The UNIQUE property puts a uniqueness constraint on the column, so the table holds at most
     * one row per setting name and the value is looked up by that name.
     */
    @Column(name = "name", property = "UNIQUE")
    private String name;

    @Column(name = "value")
    private String value;



    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public MenuSetting setId(int id) {
        this.id = id;
        return this;
    }

    public MenuSetting setName(String name) {
        this.name = name;
        return this;
    }

    public MenuSetting setValue(String value) {
        this.value = value;
        return this;
    }

    @Override
    public String toString() {
        return "\n    MenuSetting{" +
                "\n        id=" + id +
                "\n        name=\"" + name + "\"" +
                "\n        value=\"" + value + "\"" +
                "\n    }" + "MenuSetting" +
                "\n";
    }
}
