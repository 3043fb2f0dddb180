/*
 * Holds one selectable feedback entry with its own id, a parentId and a description, plus a
 * checked flag that starts false. Every setter returns the same object so calls can be chained, as
 * in new FeedbackProblemChild().setId(3).setChecked(true).
 */
package com.welrorel.ancel.mobile.model;

import java.io.Serializable;

public class FeedbackProblemChild implements Serializable {
    /**
     * Only an int copied in by the caller; nothing here checks it against any
     * FeedbackProblemParent or its child list.
     */
    private int parentId;
    private int id;
    private String description;
    private boolean checked;


    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public int getParentId() {
        return parentId;
    }

    public boolean isChecked() {
        return checked;
    }

    public FeedbackProblemChild setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }

    public FeedbackProblemChild setDescription(String description) {
        this.description = description;
        return this;
    }

    public FeedbackProblemChild setId(int id) {
        this.id = id;
        return this;
    }

    public FeedbackProblemChild setParentId(int parentId) {
        this.parentId = parentId;
        return this;
    }

    @Override
    public String toString() {
        return "FeedbackProblemChild{" +
                "parentId=" + parentId +
                ", id=" + id +
                ", description='" + description + '\'' +
                ", checked=" + checked +
                '}';
    }
}
