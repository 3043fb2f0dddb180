/*
 * Groups FeedbackProblemChild entries under an id and a name. The setters return this for
 * chaining, and toString prints every child through the child's own toString.
 */
package com.welrorel.ancel.mobile.model;

import java.io.Serializable;
import java.util.List;

public class FeedbackProblemParent implements Serializable {
    private int id;
    private String name;
    /**
     * Stored as the reference handed to setChildList and null until then; the children's parentId
     * values are neither set nor checked here.
     */
    private List<FeedbackProblemChild> childList;

    public List<FeedbackProblemChild> getChildList() {
        return childList;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public FeedbackProblemParent setChildList(List<FeedbackProblemChild> childList) {
        this.childList = childList;
        return this;
    }

    public FeedbackProblemParent setId(int id) {
        this.id = id;
        return this;
    }

    public FeedbackProblemParent setName(String name) {
        this.name = name;
        return this;
    }

    @Override
    public String toString() {
        return "FeedbackProblemParent{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", childList=" + childList +
                '}';
    }
}
