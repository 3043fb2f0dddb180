/*
 * Describes one located entry: its system id and name, its own id and name, a path, a pin and a
 * type. ind is not set directly but derived from id each time setId runs, so the two stay in step
 * as long as id changes only through setId. toString prints every field except ind.
 */
package com.jaltanex.adiagservice.data;

import java.io.Serializable;

public class LocatedEcu implements Serializable {
    private String id;
    /**
     * Holds at most the first five characters of id; there is no setter for it.
     */
    private String ind;
    private String name;
    private String path;
    private String pin;
    private int systemId;
    private String systemName;
    private String type;

    /**
     * Takes id as passed: null stays null, ids of up to five characters are kept whole and longer
     * ones are cut, so "1A2B3C4" becomes "1A2B3".
     */
    private void updateIndFromId(String id) {
        this.ind = id == null || id.length() <= 5 ? id : id.substring(0, 5);
    }

    public String getId() {
        return id;
    }

    public String getInd() {
        return ind;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getPin() {
        return pin;
    }

    public int getSystemId() {
        return systemId;
    }

    public String getSystemName() {
        return systemName;
    }

    public String getType() {
        return type;
    }

    /**
     * Recomputes ind in the same call, so ind reflects the latest id given here.
     */
    public LocatedEcu setId(String id) {
        this.id = id;
        updateIndFromId(id);
        return this;
    }

    public LocatedEcu setName(String name) {
        this.name = name;
        return this;
    }

    public LocatedEcu setPath(String path) {
        this.path = path;
        return this;
    }

    public LocatedEcu setPin(String pin) {
        this.pin = pin;
        return this;
    }

    public LocatedEcu setSystemId(int systemId) {
        this.systemId = systemId;
        return this;
    }

    public LocatedEcu setSystemName(String systemName) {
        this.systemName = systemName;
        return this;
    }

    public LocatedEcu setType(String type) {
        this.type = type;
        return this;
    }

    @Override
    public String toString() {
        return "\n" +
                "    LocatedEcu{\n" +
                "        type=\"" + type + "\"\n" +
                "        systemId=" + systemId + "\n" +
                "        systemName=\"" + systemName + "\"\n" +
                "        id=\"" + id + "\"\n" +
                "        name=\"" + name + "\"\n" +
                "        path=\"" + path + "\"\n" +
                "        pin=\"" + pin + "\"\n" +
                "    }LocatedEcu\n";
    }
}
