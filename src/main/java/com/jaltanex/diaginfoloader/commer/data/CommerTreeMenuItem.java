/*
 * Base for tree-menu nodes: subclasses supply id, name, parent id and parent path, while this
 * class keeps per-node view state (child state, expanded flag and depth level) with chained
 * setters.
 */
package com.jaltanex.diaginfoloader.commer.data;

import java.io.Serializable;

public abstract class CommerTreeMenuItem implements Serializable {
    /**
     * The constants 0, 1 and 2 are values for childState; setChildState does not check its
     * argument against them.
     */
    public static final int CHILD_EXPAND = 2;
    public static final int CHILD_PICK = 1;
    public static final int NO_CHILD = 0;
    public static final String PATH_IND = "/";
    public static final int ROOT_ID = 0;
    private int childState;
    private boolean expand;
    private int level;

    public abstract int getId();

    public abstract String getName();

    public abstract int getParent();

    public abstract String getParentPath();

    public int getChildState() {
        return this.childState;
    }

    public boolean getExpand() {
        return this.expand;
    }

    public int getLevel() {
        return this.level;
    }

    public CommerTreeMenuItem setChildState(int childState) {
        this.childState = childState;
        return this;
    }

    public CommerTreeMenuItem setExpand(boolean expand) {
        this.expand = expand;
        return this;
    }

    public CommerTreeMenuItem setLevel(int level) {
        this.level = level;
        return this;
    }
}
