/*
 * Maps a row of the diesel_data table, keyed by a string id and holding name and path columns,
 * plus alias and custom fields that carry no @Column annotation. toLocatedEcu turns it into a
 * LocatedEcu with the same id, name and path and the type "commer".
 */
package com.jaltanex.diaginfoloader.commer.data;

import com.jaltanex.adiagservice.data.LocatedEcu;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "diesel_data")
public class DieselData implements Serializable {
    private String alias;
    private boolean custom;
    @Column(isId = true, name = "id")
    private String id;
    @Column(name = "name")
    private String name;
    @Column(name = "path")
    private String path;

    public DieselData() {
    }

    /**
     * Sets only the three annotated columns; alias stays null and custom false until their setters
     * are called.
     */
    public DieselData(String id, String name, String path) {
        this.id = id;
        this.name = name;
        this.path = path;
    }

    public String getAlias() {
        return this.alias;
    }

    public boolean getCustom() {
        return this.custom;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getPath() {
        return this.path;
    }

    public DieselData setAlias(String alias) {
        this.alias = alias;
        return this;
    }

    public DieselData setCustom(boolean custom) {
        this.custom = custom;
        return this;
    }

    public DieselData setId(String id) {
        this.id = id;
        return this;
    }

    public DieselData setName(String name) {
        this.name = name;
        return this;
    }

    public DieselData setPath(String path) {
        this.path = path;
        return this;
    }

    /**
     * alias and custom are not passed on, so a LocatedEcu built here carries neither.
     */
    public LocatedEcu toLocatedEcu() {
        return new LocatedEcu().setId(getId()).setName(getName()).setPath(getPath()).setType("commer");
    }

    /**
     * Labels alias as otherName in the output.
     */
    public String toString() {
        return "\n" +
                "    DieselData{\n" +
                "        id=\"" + this.id + "\"\n" +
                "        name=\"" + this.name + "\"\n" +
                "        otherName=\"" + this.alias + "\"\n" +
                "        path=\"" + this.path + "\"\n" +
                "        custom=\"" + this.custom + "\"\n" +
                "    }DieselData\n";
    }
}
