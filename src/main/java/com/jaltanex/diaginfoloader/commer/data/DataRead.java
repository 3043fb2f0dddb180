/*
 * Maps a row of the data_read table, which its header calls the data-stream information table: an
 * integer id, integer system and type values, and status, result number and data kept as strings.
 * It only stores and returns these values through chained setters; nothing here parses the data or
 * status text.
 */
package com.jaltanex.diaginfoloader.commer.data;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 数据流信息表:data_read
 */

@Table(name = "data_read")
public class DataRead implements Serializable {
    @Column(name = "data")
    private String data;
    /**
     * id is the xUtils primary key and is printed first in toString; equality falls back to Object
     * identity because equals is not overridden.
     */
    @Column(isId = true, name = "id")
    private int id;
    @Column(name = "result_number")
    private String resultNumber;
    @Column(name = "status")
    private String status;
    @Column(name = "system")
    private int system;
    @Column(name = "type")
    private int type;

    public String getData() {
        return this.data;
    }

    public int getId() {
        return this.id;
    }

    public String getResultNumber() {
        return this.resultNumber;
    }

    public String getStatus() {
        return this.status;
    }

    public int getSystem() {
        return this.system;
    }

    public int getType() {
        return this.type;
    }

    public DataRead setData(String data) {
        this.data = data;
        return this;
    }

    public DataRead setId(int id) {
        this.id = id;
        return this;
    }

    public DataRead setResultNumber(String resultNumber) {
        this.resultNumber = resultNumber;
        return this;
    }

    public DataRead setStatus(String status) {
        this.status = status;
        return this;
    }

    public DataRead setSystem(int system) {
        this.system = system;
        return this;
    }

    public DataRead setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * Prints every column, quoting the string ones and leaving the ints bare, so a null string
     * appears as the text null inside quotes.
     */
    public String toString() {
        return "\n" +
                "    DataRead{\n" +
                "        id=" + this.id + "\n" +
                "        system=" + this.system + "\n" +
                "        type=" + this.type + "\n" +
                "        status=\"" + this.status + "\"\n" +
                "        resultNumber=\"" + this.resultNumber + "\"\n" +
                "        data=\"" + this.data + "\"\n" +
                "    }DataRead\n";
    }
}
