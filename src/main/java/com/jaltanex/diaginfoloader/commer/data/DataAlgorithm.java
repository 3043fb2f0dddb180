/*
 * Maps a row of the data_algorithm table, which its header names the data-stream conversion
 * formula table; each row holds an integer id plus algorithm, value, unit and type strings, with
 * chained setters and a multi-line toString. The class keeps the strings as stored and does not
 * evaluate the algorithm itself.
 */
package com.jaltanex.diaginfoloader.commer.data;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 数据流换算公式表:data_algorithm
 */

@Table(name = "data_algorithm")
public class DataAlgorithm implements Serializable {
    @Column(name = "algorithm")
    private String algorithm;
    /**
     * The id column is the xUtils primary key; equals and hashCode are not overridden, so two
     * instances with the same id are still distinct objects.
     */
    @Column(isId = true, name = "id")
    private int id;
    @Column(name = "type")
    private String type;
    @Column(name = "unit")
    private String unit;
    @Column(name = "value")
    private String value;

    public String getAlgorithm() {
        return this.algorithm;
    }

    public int getId() {
        return this.id;
    }

    public String getType() {
        return this.type;
    }

    public String getUnit() {
        return this.unit;
    }

    public String getValue() {
        return this.value;
    }

    public DataAlgorithm setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
        return this;
    }

    public DataAlgorithm setId(int id) {
        this.id = id;
        return this;
    }

    public DataAlgorithm setType(String type) {
        this.type = type;
        return this;
    }

    public DataAlgorithm setUnit(String unit) {
        this.unit = unit;
        return this;
    }

    public DataAlgorithm setValue(String value) {
        this.value = value;
        return this;
    }

    public String toString() {
        return "\n" +
                "    DataAlgorithm{\n" +
                "        id=" + this.id + "\n" +
                "        algorithm=\"" + this.algorithm + "\"\n" +
                "        value=\"" + this.value + "\"\n" +
                "        unit=\"" + this.unit + "\"\n" +
                "        type=\"" + this.type + "\"\n" +
                "    }DataAlgorithm\n";
    }
}
