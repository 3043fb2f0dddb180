/*
 * Carries a busiNum, code, dataType, an enable flag and three text fields: entry, node and
 * protocol. Each setter stores its argument unchanged and returns this, so calls can be chained.
 */
package com.jaltanex.diag.data.batry_test;

import java.io.Serializable;

public class BatteryTestEnable implements Serializable {
    private int busiNum;
    private int code;
    private int dataType;
    private boolean enable;
    /**
     * These strings start as null. Unlike BatteryData, the setters neither trim them nor replace
     * null, so readers must allow for null.
     */
    private String entry;
    private String node;
    private String protocol;

    public int getBusiNum() {
        return busiNum;
    }

    public int getCode() {
        return code;
    }

    public int getDataType() {
        return dataType;
    }

    public boolean getEnable() {
        return enable;
    }

    public String getEntry() {
        return entry;
    }

    public String getNode() {
        return node;
    }

    public String getProtocol() {
        return protocol;
    }

    public BatteryTestEnable setBusiNum(int busiNum) {
        this.busiNum = busiNum;
        return this;
    }

    public BatteryTestEnable setCode(int code) {
        this.code = code;
        return this;
    }

    public BatteryTestEnable setDataType(int dataType) {
        this.dataType = dataType;
        return this;
    }

    public BatteryTestEnable setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public BatteryTestEnable setEntry(String entry) {
        this.entry = entry;
        return this;
    }

    public BatteryTestEnable setNode(String node) {
        this.node = node;
        return this;
    }

    public BatteryTestEnable setProtocol(String protocol) {
        this.protocol = protocol;
        return this;
    }

    @Override
    public String toString() {
        // Strings are printed inside quotes, so an unset entry shows as "null" with quotes, not as
        // an empty string. Fields are printed in a different order from their declaration.
        return  "\n" +
                "    BatteryTestEnable{\n" +
                "        busiNum=" + busiNum + "\n" +
                "        enable=" + enable + "\n" +
                "        code=" + code + "\n" +
                "        entry=\"" + entry + "\"\n" +
                "        node=\"" + node + "\"\n" +
                "        dataType=" + dataType + "\n" +
                "        protocol=\"" + protocol + "\"\n" +
                "    }BatteryTestEnable\n";
    }
}
