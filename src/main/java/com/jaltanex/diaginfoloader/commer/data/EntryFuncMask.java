/*
 * Row type for the entry_mask table. Each row pairs an entry, named by its type and id, with a
 * function, named by its type and id, and carries an integer show value. xUtils fills the
 * annotated fields, and the setters return this so a row can be built in a chain.
 */
package com.jaltanex.diaginfoloader.commer.data;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "entry_mask")
public class EntryFuncMask implements Serializable {
    /**
     * isId makes this int the table's key; with xUtils' default auto-generation for an int id, the
     * database assigns it on insert.
     */
    @Column(name = "id", isId = true)
    private int id;
    @Column(name = "entry_type")
    private String entryType;
    @Column(name = "entry_id")
    private String entryId;
    /**
     * funcType is stored as an int, yet toString prints it inside quotes like the string fields.
     */
    @Column(name = "functype")
    private int funcType;
    @Column(name = "funcid")
    private String funcId;
    /**
     * show is a plain int, and no range is enforced on it here.
     */
    @Column(name = "show")
    private int show;

    public String getEntryId() {
        return entryId;
    }

    public String getEntryType() {
        return entryType;
    }

    public String getFuncId() {
        return funcId;
    }

    public int getFuncType() {
        return funcType;
    }

    public int getId() {
        return id;
    }

    public int getShow() {
        return show;
    }

    public EntryFuncMask setEntryId(String entryId) {
        this.entryId = entryId;
        return this;
    }

    public EntryFuncMask setEntryType(String entryType) {
        this.entryType = entryType;
        return this;
    }

    public EntryFuncMask setFuncId(String funcId) {
        this.funcId = funcId;
        return this;
    }

    public EntryFuncMask setFuncType(int funcType) {
        this.funcType = funcType;
        return this;
    }

    public EntryFuncMask setId(int id) {
        this.id = id;
        return this;
    }

    public EntryFuncMask setShow(int show) {
        this.show = show;
        return this;
    }

    @Override
    public String toString() {
        // All six fields are printed, with the string ids quoted so an empty id can be told apart
        // from a missing one.
        return "\n" +
                "    EntryFuncMask{\n" +
                "        id=" + id + "\n" +
                "        entryType=\"" + entryType + "\"\n" +
                "        entryId=\"" + entryId + "\"\n" +
                "        funcType=\"" + funcType + "\"\n" +
                "        funcId=\"" + funcId + "\"\n" +
                "        show=" + show + "\n" +
                "    }EntryFuncMask\n";
    }
}
