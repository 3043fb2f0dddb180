/*
 * Serializable id/name pair whose setters return the instance so calls can be chained, and whose
 * toString prints an indented multi-line block closed by the class name.
 */
package com.jaltanex.adiagservice.data;

import java.io.Serializable;

public class BaseInfo implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public BaseInfo setId(String id) {
        this.id = id;
        return this;
    }

    public BaseInfo setName(String name) {
        this.name = name;
        return this;
    }

    @Override
    public String toString() {
        return "\n    BaseInfo{" +
                "\n        id=\"" + id + "\"" + 
                "\n        name=\"" + name + "\"" + 
                "\n    }BaseInfo\n";
    }
}
