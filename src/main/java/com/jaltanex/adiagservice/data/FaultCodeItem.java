/*
 * Holds a fault-code entry that ties a DiagMenuItem to an int id and an int scroPos; each setter
 * returns the same instance so values can be set in one chained expression.
 */
package com.jaltanex.adiagservice.data;

import java.io.Serializable;

public class FaultCodeItem implements Serializable {
    /**
     * Java serialization of this object needs the DiagMenuItem held here to be serializable too
     * whenever it is non-null.
     */
    private DiagMenuItem diagMenuItem;
    private int id;
    private int scroPos;

    public DiagMenuItem getDiagMenuItem() {
        return diagMenuItem;
    }

    public int getId() {
        return id;
    }

    public int getScroPos() {
        return scroPos;
    }

    public FaultCodeItem setDiagMenuItem(DiagMenuItem diagMenuItem) {
        this.diagMenuItem = diagMenuItem;
        return this;
    }

    public FaultCodeItem setId(int id) {
        this.id = id;
        return this;
    }

    public FaultCodeItem setScroPos(int scroPos) {
        this.scroPos = scroPos;
        return this;
    }
}
