/*
 * Serializable node of a system classification tree: an int id, the int id of its parent, a short
 * name and a full name. Parents are linked only by number, so a hierarchy is rebuilt by matching
 * each parent value against other entries' id. Setters chain.
 */
package com.jaltanex.adiagservice.data;

import java.io.Serializable;

public class SystemClassic implements Serializable {
    private int id;
    /**
     * Stored as a plain int that defaults to 0, and nothing here checks that it names an existing
     * id.
     */
    private int parent;
    private String shortName;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getParent() {
        return parent;
    }

    public String getShortName() {
        return shortName;
    }

    public SystemClassic setId(int id) {
        this.id = id;
        return this;
    }

    public SystemClassic setName(String name) {
        this.name = name;
        return this;
    }

    public SystemClassic setParent(int parent) {
        this.parent = parent;
        return this;
    }

    public SystemClassic setShortName(String shortName) {
        this.shortName = shortName;
        return this;
    }

    @Override
    public String toString() {
        return "\n" +
                "    SystemClassic{\n" +
                "        id=" + id + "\n" +
                "        parent=" + parent + "\n" +
                "        shortName=\"" + shortName + "\"\n" +
                "        name=\"" + name + "\"\n" +
                "    }SystemClassic\n";
    }
}
