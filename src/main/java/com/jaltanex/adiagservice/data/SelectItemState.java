/*
 * Serializable bean pairing an item index with a boolean state, with chained setters and a
 * multi-line toString for logs.
 */
package com.jaltanex.adiagservice.data;

import java.io.Serializable;

public class SelectItemState implements Serializable {
    /**
     * Both fields default to 0 and false until set, and the index is not range-checked here.
     */
    private int index;
    private boolean state;

    public int getIndex() {
        return index;
    }

    public boolean getState() {
        return state;
    }

    public SelectItemState setIndex(int index) {
        this.index = index;
        return this;
    }

    public SelectItemState setState(boolean state) {
        this.state = state;
        return this;
    }

    @Override
    public String toString() {
        return "\n" +
                "    SelectItemState{\n" +
                "        index=" + index + "\n" +
                "        state=" + state + "\n" +
                "    }SelectItemState\n";
    }
}
