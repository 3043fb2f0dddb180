/*
 * Describes a parameter by name, code and count. Its value starts as "" and is filled in later
 * through setValue, the only field that changes.
 */
package com.jaltanex.adiagservice.data;

public class ParamInfo {
    private String name;        // 名称
    private int code;           // id
    private int count;          // 解释数量
    private String value;       // 值

    public ParamInfo(String name, int code, int count) {
        this.name = name;
        this.code = code;
        this.count = count;
        this.value = "";
    }

    public int getCount() {
        return count;
    }

    public String getValue() {
        return value;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
