/*
 * Identifies a diagnostic package by a type constant and a name, as a serializable value whose
 * equality and hash both depend on those two fields only.
 */
package com.jaltanex.diaginfoloader;

import android.text.TextUtils;

import java.io.Serializable;

public class DiagPkg implements Serializable {

    public static final int TYPE_COMMER = 0;
    public static final int TYPE_PASSENGER = 1;

    private final int type;
    private final String name;

    /**
     * The type defaults to TYPE_COMMER (0).
     */
    public DiagPkg(String name) {
        this(TYPE_COMMER, name);
    }

    public DiagPkg(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof DiagPkg) {
            DiagPkg p = (DiagPkg) other;
            // TextUtils.equals treats two null names as equal. This agrees with hashCode, which
            // maps a null name to 0, so null-named packages of the same type hash alike.
            return p.getType() == getType() && TextUtils.equals(p.getName(), getName());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return 31 * type + (name == null ? 0 : name.hashCode());
    }
}
