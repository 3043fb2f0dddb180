/*
 * Describes one scanned system by id, name and an int result, read from and written to JSON as
 * sys_id, sys_name and result; setters chain and toString labels the block DiagSystem.
 */
package com.jaltanex.adiagservice.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class HealthScanSystem implements Serializable {
    /**
     * Boxed Integer, so an absent sys_id stays null instead of becoming 0; toString then prints
     * "null" in quotes.
     */
    @JSONField(name = "sys_id")
    private Integer id;
    @JSONField(name = "sys_name")
    private String name;//string
    /**
     * Primitive, so a missing result reads as 0.
     */
    @JSONField(name = "result")
    private int result;//int

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getResult() {
        return result;
    }

    public HealthScanSystem setId(Integer id) {
        this.id = id;
        return this;
    }

    public HealthScanSystem setName(String name) {
        this.name = name;
        return this;
    }

    public HealthScanSystem setResult(int result) {
        this.result = result;
        return this;
    }

    @Override
    public String toString() {
        return "\n" +
                "    DiagSystem{\n" +
                "        id=\"" + id + "\"\n" +
                "        name=\"" + name + "\"\n" +
                "        result=" + result + "\n" +
                "    }DiagSystem\n";
    }
}
