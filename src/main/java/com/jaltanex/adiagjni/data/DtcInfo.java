/*
 * Serializable holder of three strings: code, name and state. The setters return this so all three
 * can be set in one chained expression. toString prints each value in quotes and shows an unset
 * field as null.
 */
package com.jaltanex.adiagjni.data;

import java.io.Serializable;

public class DtcInfo implements Serializable {
    /**
     * The fields are public, so callers may also assign them directly without the setters.
     */
    public String code;
    public String name;
    public String state;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getState() {
        return state;
    }

    public DtcInfo setCode(String code) {
        this.code = code;
        return this;
    }

    public DtcInfo setName(String name) {
        this.name = name;
        return this;
    }

    public DtcInfo setState(String state) {
        this.state = state;
        return this;
    }

    @Override
    public String toString() {
        return "DtcInfo{" +
                "code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", state='" + state + '\'' +
                '}';
    }
}
