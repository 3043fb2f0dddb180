/*
 * Row type for system_menu_link. Each row pairs a parent id string with a child id string, and the
 * int id serves as the table key. Setters return this, so a link can be built in one expression.
 */
package com.jaltanex.diaginfoloader.commer.data;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "system_menu_link")
public class SystemMenuLink implements Serializable {
    @Column(name = "id", isId = true)
    private int id;
    /**
     * No uniqueness is declared for the parent and child columns, so the same pair may appear in
     * more than one row.
     */
    @Column(name = "parentID")
    private String parentId;
    @Column(name = "childID")
    private String childId;

    public String getChildId() {
        return childId;
    }

    public int getId() {
        return id;
    }

    public String getParentId() {
        return parentId;
    }

    public SystemMenuLink setChildId(String childId) {
        this.childId = childId;
        return this;
    }

    public SystemMenuLink setId(int id) {
        this.id = id;
        return this;
    }

    public SystemMenuLink setParentId(String parentId) {
        this.parentId = parentId;
        return this;
    }

    @Override
    public String toString() {
        // The dump prints id unquoted and both ends of the link quoted.
        return "\n" +
                "    SystemMenuLink{\n" +
                "        id=" + id + "\n" +
                "        parentId=\"" + parentId + "\"\n" +
                "        childId=\"" + childId + "\"\n" +
                "    }SystemMenuLink\n";
    }
}
