/*
 * Describes one data type with its count and unit. Setters return this, so calls can be chained.
 */
package com.jaltanex.diag.data.batry_test;

import java.io.Serializable;

public class BatteryDataInfo implements Serializable {
    private int dataType;
    private int count;
    private String unit;

    {
        unit = "";
    }

    public int getCount() {
        return count;
    }

    public int getDataType() {
        return dataType;
    }

    public String getUnit() {
        return unit;
    }

    public BatteryDataInfo setCount(int count) {
        this.count = count;
        return this;
    }

    public BatteryDataInfo setDataType(int dataType) {
        this.dataType = dataType;
        return this;
    }

    public BatteryDataInfo setUnit(String unit) {
        // Null becomes "", but unlike BatteryData.setUnit, the text is not trimmed.
        this.unit = (unit == null) ? "" : unit;
        return this;
    }

    @Override
    public String toString() {
        return  "\n" +
                "    BatteryDataInfo{\n" +
                "        dataType=" + dataType + "\n" +
                "        count=" + count + "\n" +
                "        unit=\"" + unit + '\"' + "\n" +
                "    }BatteryDataInfo\n";
    }
}
