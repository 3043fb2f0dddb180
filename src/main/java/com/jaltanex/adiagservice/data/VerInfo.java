package com.jaltanex.adiagservice.data;

import java.io.Serializable;

/**
 * One version entry of a system (SystemInfo.ver_info): a name and its value.
 */
public class VerInfo implements Serializable {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public VerInfo setName(String name) {
        this.name = name;
        return this;
    }

    public String getValue() {
        return value;
    }

    public VerInfo setValue(String value) {
        this.value = value;
        return this;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
