/*
 * Holds one reading as a trimmed text value and a trimmed unit, together with numeric fields
 * busiNum, index and dataType. setValue re-parses the text each time, so getFloatValue and
 * getValueValid always match the current value. Setters return this, so calls can be chained.
 */
package com.jaltanex.diag.data.batry_test;

import java.io.Serializable;

public class BatteryData implements Serializable {
    private int busiNum;
    private int index;
    private int dataType;
    private String value;
    private String unit;

    /**
     * Only updateFloatValue writes this pair. A new object keeps the defaults 0 and false until
     * setValue is called.
     */
    private float floatValue;
    private boolean valueValid;

    public BatteryData() {
        value = "";
        unit = "";
    }

    /**
     * Parses the already trimmed value. "12.5" gives 12.5 and valid. "1e3" gives 1000.0. An empty
     * string or "N/A" throws, so the result is 0 and invalid.
     */
    private void updateFloatValue() {
        try {
            floatValue = Float.parseFloat(value);
            valueValid = true;
        } catch (Exception e) {
            floatValue = 0;
            valueValid = false;
        }
    }

    public int getBusiNum() {
        return busiNum;
    }

    public int getDataType() {
        return dataType;
    }

    public float getFloatValue() {
        return floatValue;
    }

    public int getIndex() {
        return index;
    }

    public String getUnit() {
        return unit;
    }

    public String getValue() {
        return value;
    }

    public boolean getValueValid() {
        return valueValid;
    }

    public BatteryData setBusiNum(int busiNum) {
        this.busiNum = busiNum;
        return this;
    }

    public BatteryData setDataType(int dataType) {
        this.dataType = dataType;
        return this;
    }

    public BatteryData setIndex(int index) {
        this.index = index;
        return this;
    }

    public BatteryData setUnit(String unit) {
        // A null unit becomes "", and any other unit is trimmed, so getUnit never returns null.
        this.unit = (unit == null) ? "" : unit.trim();
        return this;
    }

    public BatteryData setValue(String value) {
        // Trimming before parsing lets " 7 " count as a valid 7.0. A null value becomes "" and is
        // marked invalid.
        this.value = (value == null) ? "" : value.trim();
        updateFloatValue();
        return this;
    }

    @Override
    public String toString() {
        return  "\n" +
                "    BatteryData{\n" +
                "        busiNum=" + busiNum + "\n" +
                "        index=" + index + "\n" +
                "        dataType=" + dataType + "\n" +
                "        value=\"" + value + "\"\n" +
                "        unit=\"" + unit + "\"\n" +
                "    }BatteryData\n";
    }
}
